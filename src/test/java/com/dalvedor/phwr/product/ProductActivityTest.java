/*
 * Tests the home screen with the stub server: series browsing, subscribe gating, the customer
 * manager QR code, the capital tab, the identity prompt, double-back quitting and grey mode. home
 * signs in, writes chosen investor fields into the server's state and opens the launch screen,
 * then the home screen it starts. It returns only once investor info and the first series have
 * loaded. rowText lays a RecyclerView out by hand, because the tests read rows that would
 * otherwise have no bound holder.
 */
package com.dalvedor.phwr.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvedor.library.widget.CTabBar;
import com.dalvedor.phwr.AppTestBase;
import com.dalvedor.phwr.R;
import com.dalvedor.phwr.auth.identity.submit.AuthIdentitySubmitActivity;
import com.dalvedor.phwr.product.launch.ProductLaunchActivity;
import com.dalvedor.phwr.user.UserActivity;
import com.dalvedor.phwr.user.order.UserOrderActivity;
import com.dalvedor.phwr.user.subscribe.apply.UserSubscribeApplyActivity;
import com.dalvedor.phwr.user.subscribe.order.UserSubscribeOrderActivity;

import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.HomeApi;
import stub.server.State;

public class ProductActivityTest extends AppTestBase {
    /**
     * Mobile number used for every sign-in in this class.
     */
    private static final String MOBILE = "13800000001";

    /** Signs in, sets the investor's fields on the server, and opens the home screen the launch screen starts. */
    private ProductActivity home(boolean promptIdentity, String... fields) throws Exception {
        signIn(MOBILE);
        app.getUserPrefs().clearUserInfo(); // as the verify screen does on sign-in
        // Unless promptIdentity is set, the identity prompt is marked as shown, so the home screen
        // does not start identity submission.
        if (!promptIdentity) {
            app.getProductPrefs().markIdentityShown();
        }
        // fields are read as key, value pairs. For example ("qualified_flag", "1", "risk_level",
        // "C3") puts two entries, and an odd count throws ArrayIndexOutOfBoundsException on the
        // last key. The values go into this user's server state, so the app's next info load
        // returns them.
        Map<String, Object> info = server.state().userFor(MOBILE).info;
        for (int i = 0; i < fields.length; i += 2) {
            info.put(fields[i], fields[i + 1]);
        }
        // Uses the package's launch intent, so the screen opened is the one the launcher would
        // start.
        ProductLaunchActivity launch = open(ProductLaunchActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        ProductActivity activity = open(ProductActivity.class, nextStarted(launch));
        // Both investor info and series 1 data must be present before a test touches the home
        // fragment.
        waitUntil(() -> activity.mHomeFragment.investorInfo != null && activity.mHomeFragment.mSeries1Adapter.getDataCount() > 0);
        return activity;
    }

    /**
     * Measuring at 1080 wide and up to 4000 tall, then laying out, binds the rows that fit, so
     * findViewHolderForAdapterPosition returns a holder. A row beyond that height has none, and
     * this then throws NullPointerException.
     */
    private static String rowText(RecyclerView list, int position, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /**
     * Consumes the next started intent and returns its class name, or null when nothing was
     * started.
     */
    private static String started(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void browsesBothSeries() throws Exception {
        // C3 is high enough that the first series 2 fund shows its return, while the last one is
        // masked.
        ProductActivity activity = home(false, "risk_level", "C3");
        activity.findViewById(R.id.container_tab_home).performClick();
        assertTrue(activity.findViewById(R.id.container_tab_home).isSelected());
        assertEquals(View.VISIBLE, activity.mHomeFragment.rootView.getVisibility());
        assertEquals(View.VISIBLE, activity.mHomeFragment.mIvSeries1.getVisibility());
        assertEquals(View.VISIBLE, activity.mHomeFragment.mHeaderLayout.getVisibility());
        assertEquals(3, activity.mHomeFragment.mSeries1Adapter.getDataCount());
        waitUntil(() -> activity.mHomeFragment.mIvSeries1.getDrawable() != null);
        assertEquals("固道稳健一号", rowText(activity.mHomeFragment.mContentRecyclerView, 0, R.id.tv_fund_name));

        CTabBar tabs = activity.mHomeFragment.rootView.findViewById(R.id.tab_bar_series);
        // The second tab loads series 2, which the test waits for before reading its rows.
        tabs.tabs.get(1).getView().performClick();
        waitUntil(() -> activity.mHomeFragment.mSeries2Adapter.getDataCount() > 0);
        assertEquals(View.VISIBLE, activity.mHomeFragment.mLayoutSeries2.getVisibility());
        assertEquals(View.INVISIBLE, activity.mHomeFragment.mLayoutSeries1.getVisibility());
        RecyclerView list2 = activity.mHomeFragment.mLayoutSeries2.findViewById(R.id.recycler_view);
        // a fund within the investor's risk level shows its return, one above it is masked
        int last = activity.mHomeFragment.mSeries2Adapter.getDataCount() - 1;
        assertEquals("美好生活一号私募证券投资基金", rowText(list2, 0, R.id.tv_fund_name));
        assertTrue(rowText(list2, 0, R.id.tv_profit).endsWith("%"));
        assertEquals("****", rowText(list2, last, R.id.tv_profit));
    }

    @Test
    public void subscribeOpensApplicationWithSeries() throws Exception {
        ProductActivity activity = home(false, "qualified_flag", "1", "risk_level", "C3");
        CTabBar tabs = activity.mHomeFragment.rootView.findViewById(R.id.tab_bar_series);
        tabs.tabs.get(1).getView().performClick();
        activity.mHomeFragment.rootView.findViewById(R.id.btn_subscribe).performClick();
        Intent next = nextStarted(activity);
        assertEquals(UserSubscribeApplyActivity.class.getName(), next.getComponent().getClassName());
        // The TYPE extra carries the name of the series whose tab is selected.
        assertEquals("美好系列", next.getStringExtra("com.dalvedor.phwr.extra.TYPE"));
    }

    @Test
    public void subscribeRefusedWithoutCertificationOrRiskLevel() throws Exception {
        // not a qualified investor: the tips dialog leads to the user center
        ProductActivity activity = home(false);
        View subscribe = activity.mHomeFragment.rootView.findViewById(R.id.btn_subscribe);
        subscribe.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.act_product_home_confirm_dialog_auth_tips),
                ((TextView) dialog.findViewById(R.id.tv_dialog_tips)).getText().toString());
        dialog.findViewById(R.id.btn_dialog_confirm).performClick();
        // Confirming starts the user center and dismisses the dialog.
        assertEquals(UserActivity.class.getName(), started(activity));
        assertFalse(dialog.isShowing());

        // qualified, no risk assessment yet
        activity = home(false, "qualified_flag", "1");
        activity.mHomeFragment.rootView.findViewById(R.id.btn_subscribe).performClick();
        assertEquals(activity.getString(R.string.act_product_home_confirm_dialog_risk_tips),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_tips)).getText().toString());

        // risk tolerance below the fund's level: a message, nothing opens
        activity = home(false, "qualified_flag", "1", "risk_level", "C1");
        activity.mHomeFragment.rootView.findViewById(R.id.btn_subscribe).performClick();
        // The message carries the fund's level R2, and no screen starts.
        assertEquals(activity.getString(R.string.act_product_home_risk_level_error_message, "R2"), ShadowToast.getTextOfLatestToast());
        assertNull(started(activity));
    }

    @Test
    public void customerManagerQrIsSavedAfterStoragePermission() throws Exception {
        ProductActivity activity = home(false);
        activity.mHomeFragment.rootView.findViewById(R.id.btn_consult).performClick();
        // imageUrl is filled once the consult request answers, and the dialog is shown by then.
        waitUntil(() -> !activity.imageUrl.isEmpty());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(activity.imageUrl.startsWith(server.getUrl() + "files/"));
        ImageView qr = dialog.findViewById(R.id.iv_customer_manager);
        waitUntil(() -> qr.getDrawable() != null);

        // The long press asks for permission. The test then grants it and replays the result with
        // request code 1001 and grant value 0, PackageManager.PERMISSION_GRANTED.
        dialog.findViewById(R.id.iv_customer_manager).performLongClick();
        assertNotNull(shadowOf(activity).getLastRequestedPermission());
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(1001, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{0});
        String saved = activity.getString(R.string.act_product_home_save_image_to_album_success);
        String failed = activity.getString(R.string.act_product_home_save_image_to_album_fail);
        // Waiting for either toast makes a failed save fail the assert below instead of timing
        // out.
        waitUntil(() -> saved.equals(ShadowToast.getTextOfLatestToast()) || failed.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(saved, ShadowToast.getTextOfLatestToast());

        dialog.findViewById(R.id.iv_close).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void capitalTabShowsHoldingsAndOpensUserPages() throws Exception {
        signIn(MOBILE);
        // The session is looked up by the app's stored session id, so the order is booked for this
        // signed-in user.
        State.Session session = server.state().sessions.get(app.getProductPrefs().getSessionId());
        server.area(HomeApi.class).confirmOrder(session, "固道稳健一号", 10000, "2024-01-31");
        ProductActivity activity = home(false);
        waitUntil(() -> activity.mCapitalFragment.mAdapter.getDataCount() == 1);
        // 10000 bought at 1.0832, now worth 1.1210
        assertEquals("10,348.97", activity.mCapitalFragment.mTvTotalAsset.getText().toString());
        assertEquals(activity.getString(R.string.act_product_capital_hold_num_value, 1), activity.mCapitalFragment.mTvHoldNum.getText().toString());
        // The single holding's row sits at adapter position 1, not 0.
        assertEquals("+348.97", rowText(activity.mCapitalFragment.mRecyclerView, 1, R.id.tv_fund_profit));

        // the header's badges: not yet a qualified investor, with the tip shown
        assertEquals(R.drawable.rz_1d, shadowOf(activity.mCapitalFragment.mIvAuth.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, activity.mCapitalFragment.mIvTips.getVisibility());
        activity.mCapitalFragment.rootView.findViewById(R.id.container_user).performClick();
        Intent user = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserActivity.class.getName(), user.getComponent().getClassName());
        // The user row passes the loaded investor info along as a serializable extra.
        assertNotNull(user.getSerializableExtra("com.dalvedor.phwr.extra.INVESTOR_INFO"));
        activity.mCapitalFragment.rootView.findViewById(R.id.container_user_order).performClick();
        assertEquals(UserOrderActivity.class.getName(), started(activity));
        activity.mCapitalFragment.mLayoutSubscribeOrder.performClick();
        assertEquals(UserSubscribeOrderActivity.class.getName(), started(activity));

        // offline: the last holdings and series received are shown at once
        server.stop();
        // There is no wait here: the values must be on screen as soon as the activity is created,
        // from what the earlier activity received.
        ProductActivity offline = open(ProductActivity.class, new Intent(app, ProductActivity.class));
        assertEquals("10,348.97", offline.mCapitalFragment.mTvTotalAsset.getText().toString());
        assertEquals(1, offline.mCapitalFragment.mAdapter.getDataCount());
        assertEquals(3, offline.mHomeFragment.mSeries1Adapter.getDataCount());
    }

    @Test
    public void identityPromptOncePerSession() throws Exception {
        ProductActivity activity = home(true);
        // With the prompt left unmarked, the first home screen starts identity submission and
        // names ProductActivity as the screen to return to.
        Intent next = nextStarted(activity);
        assertEquals(AuthIdentitySubmitActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ProductActivity.class, next.getSerializableExtra("com.dalvedor.phwr.extra.BACK_ACTIVITY"));
        // A second home screen in the same session starts nothing once its info has loaded.
        ProductActivity again = open(ProductActivity.class, new Intent(app, ProductActivity.class));
        waitUntil(() -> again.mHomeFragment.investorInfo != null);
        assertNull(started(again));
    }

    @Test
    public void backTwiceWithinTwoSecondsQuits() throws Exception {
        ProductActivity activity = home(false);
        // the device has been up for a while
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        // The first press only shows the quit_confirm toast.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.quit_confirm), ShadowToast.getTextOfLatestToast());
        // 2500 ms exceeds the two-second window, so the next press counts as a new first press and
        // does not finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        // A third press right after the second finishes the activity.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void greyWhenServerSaysSo() throws Exception {
        // The server reports grey mode, so the home screen sets appIsGray once it has asked.
        server.setGray(true);
        ProductActivity activity = home(false);
        waitUntil(() -> activity.appIsGray);
        // Grey mode puts the window's decor view on a hardware layer.
        assertEquals(View.LAYER_TYPE_HARDWARE, activity.getWindow().getDecorView().getLayerType());
    }
}
