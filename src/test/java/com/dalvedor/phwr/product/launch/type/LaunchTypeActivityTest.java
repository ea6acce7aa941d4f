/*
 * Checks the identity-choice screen that appears when a code login offers several identities.
 * loginAsAgent signs in with a number the test server treats as an institution's agent, confirms
 * that the code screen routes here without logging in yet, and opens this screen. row() lays out
 * the list so its rows exist. Picking the organization logs in as an agent and goes home with the
 * e-sign key in place. Picking one of its funds opens fund onboarding as an investor, carrying the
 * fund item.
 */
package com.dalvedor.phwr.product.launch.type;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvedor.phwr.AppTestBase;
import com.dalvedor.phwr.R;
import com.dalvedor.phwr.fund.institution.FundInstitutionActivity;
import com.dalvedor.phwr.product.ProductActivity;
import com.dalvedor.phwr.product.launch.login.LoginFlowTest;
import com.dalvedor.phwr.product.launch.verify.LoginByVerify;
import com.dalvedor.phwr.product.launch.verify.ProductLaunchVerifyActivity;
import com.dalvedor.library.widget.CNoScrollListView;

import org.junit.Test;

/** Choosing the identity after a login that offers several (an institution's agent). */
public class LaunchTypeActivityTest extends AppTestBase {
    static final String AGENT = "13900000000";

    /** Code screen → identity screen, as the verify screen starts it. */
    private LaunchTypeActivity loginAsAgent() throws Exception {
        // The send request is posted directly, so a code exists for the code screen without going
        // through the login screen.
        post("api/login/send_verify", "{\"mobile\":\"" + AGENT + "\"}");
        Intent intent = new Intent(app, ProductLaunchVerifyActivity.class)
                .putExtra("com.dalvedor.phwr.extra.MOBILE", AGENT).putExtra("com.dalvedor.phwr.extra.VALUE", 60);
        ProductLaunchVerifyActivity verify = open(ProductLaunchVerifyActivity.class, intent);
        LoginFlowTest.type(verify, R.id.et_verify, server.lastSmsCode(AGENT));
        verify.findViewById(R.id.btn_next_step).performClick();
        Intent next = nextStarted(verify);
        assertEquals(LaunchTypeActivity.class.getName(), next.getComponent().getClassName());
        // The session is not yet marked logged in: that waits until an identity is chosen.
        assertFalse(app.getProductPrefs().isLoggedIn());
        LaunchTypeActivity type = open(LaunchTypeActivity.class, next);
        // Idling lets the identity list load and bind before rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        return type;
    }

    private static View row(LaunchTypeActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // A RecyclerView creates no rows until it has been measured and laid out. A fixed 1080 by
        // 4000 size is enough for both identity rows, so the view holder lookup below does not
        // come back null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // Reading the row before this idle would find the nested fund list still empty.
        shadowOf(Looper.getMainLooper()).idle(); // the nested fund list fills itself on a later turn
        return row;
    }

    @Test
    public void organizationIdentityOpensHomeAsAgent() throws Exception {
        LaunchTypeActivity activity = loginAsAgent();
        View org = row(activity, 0);
        View personal = row(activity, 1);
        assertEquals(activity.getString(R.string.act_product_launch_type_organization_title),
                ((TextView) org.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("杭州明远投资管理有限公司", ((TextView) org.findViewById(R.id.tv_org_name)).getText().toString());
        assertEquals(activity.getString(R.string.act_product_launch_type_personal_title),
                ((TextView) personal.findViewById(R.id.tv_title)).getText().toString());
        org.findViewById(R.id.container_org).performClick();
        assertEquals(ProductActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertTrue(app.getProductPrefs().isAgentUser());
        // Choosing the organization completes the login that the code screen left open.
        assertTrue(app.getProductPrefs().isLoggedIn());
        // the organization's real-named e-sign account hands its key over before home opens
        assertFalse(app.getUserPrefs().getUserPrivateKey().isEmpty());
    }

    @Test
    public void fundIdentityOpensFundOnboarding() throws Exception {
        LaunchTypeActivity activity = loginAsAgent();
        // Row 0 is the organization, and its funds are listed inside it.
        CNoScrollListView funds = row(activity, 0).findViewById(R.id.list_view_fund);
        assertEquals("明远稳健一号私募证券投资基金",
                ((TextView) funds.getChildAt(0).findViewById(R.id.tv_fund_name)).getText().toString());
        funds.getChildAt(0).performClick();
        Intent next = nextStarted(activity);
        assertEquals(FundInstitutionActivity.class.getName(), next.getComponent().getClassName());
        LoginByVerify.LoginByVerifyFundItem fund = (LoginByVerify.LoginByVerifyFundItem)
                next.getSerializableExtra("com.dalvedor.phwr.extra.FUND_ITEM");
        assertEquals("FUND100001", fund.getOrgFundId());
        // Choosing a fund records the user as an investor, not as an agent.
        assertTrue(app.getProductPrefs().isInvestorUser());
    }
}
