/*
 * Tests the user centre screen and its about screen against a signed-in session on the test
 * server. Profile data arrives asynchronously, so tests wait on a shown field before asserting.
 * The name, masked mobile and status rows come from the server's investor info. Logout and account
 * cancellation clear the local session and open login. Cancellation also deletes the account on
 * the server, so the old session is refused and the same number later gets a new uid.
 */
package com.dalvedor.phwr.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dalvedor.phwr.AppTestBase;
import com.dalvedor.phwr.R;
import com.dalvedor.phwr.auth.summary.AuthSummaryActivity;
import com.dalvedor.phwr.product.launch.login.ProductLaunchLoginActivity;
import com.dalvedor.phwr.product.web.WebActivity;
import com.dalvedor.phwr.user.about.UserAboutActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import unnamed.WebParam;

public class UserActivityTest extends AppTestBase {

    private UserActivity openSignedIn() throws Exception {
        signIn("13812345678");
        UserActivity activity = open(UserActivity.class, new Intent(app, UserActivity.class));
        // The masked mobile only appears once the profile load has finished; it keeps the first
        // three and last four digits and hides the middle four.
        waitUntil(() -> "138****5678".contentEquals(((TextView) activity.findViewById(R.id.tv_mobile)).getText()));
        return activity;
    }

    @Test
    public void showsNameMaskedMobileAndStatusesAndAuthRowOpensSummary() throws Exception {
        signIn("13812345678");
        // identity entered (the auth flow's first step): an investor class, not yet evaluated
        post("api/investor/identity_card", "{\"last_name\":\"张\",\"first_name\":\"三\",\"identity_card_no\":\"11010519491231002X\","
                + "\"investor_subtype\":\"1\",\"investor_prod_type\":\"1\"}");
        UserActivity activity = open(UserActivity.class, new Intent(app, UserActivity.class));
        waitUntil(() -> "张三".contentEquals(((TextView) activity.findViewById(R.id.tv_name)).getText()));
        assertEquals("138****5678", ((TextView) activity.findViewById(R.id.tv_mobile)).getText().toString());
        assertEquals(app.getString(R.string.act_user_auth_status_auth_wait), activity.authItemBar.detailView.getText().toString());
        assertEquals(app.getString(R.string.act_user_risk_status_wait), activity.riskItemBar.detailView.getText().toString());
        // a personal user has no institution certification bar
        assertEquals(View.INVISIBLE, activity.certItemBar.getVisibility());

        activity.authItemBar.performClick();
        assertEquals(AuthSummaryActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void aboutShowsVersionAndOpensItsPages() throws Exception {
        UserActivity activity = openSignedIn();
        activity.findViewById(R.id.tv_about).performClick();
        Intent about = nextStarted(activity);
        assertEquals(UserAboutActivity.class.getName(), about.getComponent().getClassName());

        UserAboutActivity aboutScreen = open(UserAboutActivity.class, about);
        assertEquals(app.getVersionName(), ((TextView) aboutScreen.findViewById(R.id.tv_version)).getText().toString());
        // The rows and the page paths are paired by index, so both arrays must stay in the same
        // order.
        int[] rows = {R.id.item_bar_user_protocol, R.id.item_bar_privacy_policy, R.id.item_bar_third_sdk};
        String[] pages = {"h5/service_protocol.html", "h5/privacy_agreement.html", "h5/third_sdk.html"};
        for (int i = 0; i < rows.length; i++) {
            aboutScreen.findViewById(rows[i]).performClick();
            Intent web = nextStarted(aboutScreen);
            assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
            WebParam param = web.getParcelableExtra(WebParam.EXTRA);
            assertEquals(server.getUrl() + pages[i], param.getUrl());
        }
    }

    @Test
    public void logoutForgetsSessionAndOpensLogin() throws Exception {
        UserActivity activity = openSignedIn();
        activity.logoutButton.performClick();
        assertEquals(ProductLaunchLoginActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertFalse(app.getProductPrefs().isLoggedIn());
        // The screen finishes after starting login, not at once, so the test waits for it.
        waitUntil(activity::isFinishing);
    }

    @Test
    public void logoffCancelsTheAccountOnlyAfterConfirm() throws Exception {
        UserActivity activity = openSignedIn();
        String uid = app.getProductPrefs().getUid();
        String session = app.getProductPrefs().getSessionId();
        activity.logoffButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Cancelling the confirm dialog must leave the session and the screen untouched.
        dialog.findViewById(R.id.btn_dialog_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(app.getProductPrefs().isLoggedIn());
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.logoffButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_confirm).performClick();
        assertEquals(ProductLaunchLoginActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertFalse(app.getProductPrefs().isLoggedIn());
        // the server cancelled the account: the old session is refused, the number signs in as a new user
        app.getProductPrefs().saveNameLogin("13812345678", session);
        assertTrue(post("api/investor/info", "{}").contains("\"errcode\":1001"));
        // A fresh sign-in with the same number returns a different uid, which shows the account
        // was cancelled rather than just logged out.
        assertFalse(uid.equals(signIn("13812345678").getData().getUid()));
    }
}
