/*
 * Drives the personal certification screens against a local Server as the user MOBILE and checks
 * screen state against the user's stored info map. The hub is opened with a null INVESTOR_INFO
 * extra, so it loads the record itself; tests set flags through info() first to shape what it
 * shows. The identity test goes from form checks through a server refusal to a stored record and
 * the end of the face check.
 */
package com.dalvedor.phwr.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvedor.phwr.AppTestBase;
import com.dalvedor.phwr.R;
import com.dalvedor.phwr.auth.identity.submit.AuthIdentitySubmitActivity;
import com.dalvedor.phwr.auth.summary.AuthSummaryActivity;
import com.dalvedor.phwr.auth.summary.GetInvestorInfo;
import com.dalvedor.phwr.widget.CItemInputView;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** Personal certification: the hub, the identity step and the face check (refused for want of a licence). */
public class PersonalCertTest extends AppTestBase {
    static final String MOBILE = "13812345678";
    /**
     * A valid 18-character identity number; the refusal test uses a variant that differs only in
     * the last character.
     */
    static final String ID_NO = "11010519491231002X";

    Map<String, Object> info() {
        // Returns the map held by the server state, so puts here change what the next request
        // reads.
        return server.state().users.get(MOBILE).info;
    }

    /** The hub as the user screen opens it for a personal investor. */
    AuthSummaryActivity openHub(GetInvestorInfo info) {
        Intent intent = new Intent(app, AuthSummaryActivity.class);
        intent.putExtra("com.dalvedor.phwr.extra.INVESTOR_INFO", info);
        return open(AuthSummaryActivity.class, intent);
    }

    static String status(RecyclerView list, int row) {
        return ((TextView) list.getLayoutManager().findViewByPosition(row).findViewById(R.id.tv_status)).getText().toString();
    }

    @Test
    public void hubShowsStepStatusesAndOpensFirstUnfinishedStep() throws Exception {
        signIn(MOBILE);
        info().put("face_check_flag", "1");
        // With a null extra the hub fetches the record; face_check_flag is set before that, so row
        // 0 shows done.
        AuthSummaryActivity hub = openHub(null);
        RecyclerView list = hub.findViewById(R.id.recycler_view);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 6
                && list.getLayoutManager().findViewByPosition(0) != null);
        String done = app.getString(R.string.act_auth_summary_status_done);
        String todo = app.getString(R.string.act_auth_summary_status_todo);
        assertEquals(done, status(list, 0));
        assertEquals(todo, status(list, 1));
        // identity is not stored yet: the next step is the identity screen, also from row 0
        hub.findViewById(R.id.btn_next_step).performClick();
        Intent next = shadowOf(hub).getNextStartedActivity();
        assertEquals(AuthIdentitySubmitActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(AuthSummaryActivity.class, next.getSerializableExtra("com.dalvedor.phwr.extra.BACK_ACTIVITY"));
        // a later row does nothing while an earlier step is open
        list.getLayoutManager().findViewByPosition(2).performClick();
        // The identity Intent was already taken by getNextStartedActivity above, so null here
        // means the row click started nothing.
        assertNull(shadowOf(hub).getNextStartedActivity());
    }

    @Test
    public void nextStepDoesNothingWhenTheRecordCouldNotBeLoaded() throws Exception {
        signIn(MOBILE);
        // With the server stopped the load fails; the wait below relies on the hub clearing
        // loadingDialog once the request ends.
        server.stop();
        AuthSummaryActivity hub = openHub(null);
        waitUntil(() -> hub.loadingDialog == null);
        hub.findViewById(R.id.btn_next_step).performClick();
        // Without a loaded record the button starts no screen.
        assertNull(shadowOf(hub).getNextStartedActivity());
    }

    @Test
    public void identityRefusedThenStoredAndFaceCheckEndsAtLicenceRefusal() throws Exception {
        signIn(MOBILE);
        AuthSummaryActivity hub = openHub(null);
        // Waits only for the six rows: the next-step click needs the loaded record, not the row
        // views.
        waitUntil(() -> ((RecyclerView) hub.findViewById(R.id.recycler_view)).getAdapter().getItemCount() == 6);
        hub.findViewById(R.id.btn_next_step).performClick();
        AuthIdentitySubmitActivity screen = open(AuthIdentitySubmitActivity.class, shadowOf(hub).getNextStartedActivity());

        // empty form: refused on the screen
        screen.findViewById(R.id.btn_next_step).performClick();
        assertEquals(app.getString(R.string.act_auth_identity_submit_error_tips), ShadowToast.getTextOfLatestToast());

        ((CItemInputView) screen.findViewById(R.id.item_input_last_name)).setDetail("王");
        ((CItemInputView) screen.findViewById(R.id.item_input_first_name)).setDetail("小明");
        screen.findViewById(R.id.item_bar_investor_type).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        RadioGroup sub = picker.findViewById(R.id.rg_sub_type);
        RadioGroup prod = picker.findViewById(R.id.rg_prod_type);
        // Picks the first sub type and the second product type; the second product choice is
        // stored below as investor_prod_type "2".
        sub.check(sub.getChildAt(0).getId());
        prod.check(prod.getChildAt(1).getId());
        picker.findViewById(R.id.btn_confirm).performClick();
        assertFalse(picker.isShowing());

        // 18 characters with a wrong check digit: the server refuses, nothing is stored
        ((CItemInputView) screen.findViewById(R.id.item_input_identity_no)).setDetail("110105194912310021");
        screen.findViewById(R.id.btn_next_step).performClick();
        waitUntil(() -> "身份证号码格式不正确".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // Still the empty string, so the refused number left the record unchanged.
        assertEquals("", info().get("identity_card_no"));

        // valid: stored, then the face check runs up to the SDK, which refuses the missing licence
        ((CItemInputView) screen.findViewById(R.id.item_input_identity_no)).setDetail(ID_NO);
        screen.findViewById(R.id.btn_next_step).performClick();
        // The screen finishes once the record is saved and the face check has ended.
        waitUntil(screen::isFinishing);
        assertEquals("王小明", info().get("realname"));
        assertEquals(ID_NO, info().get("identity_card_no"));
        assertEquals("2", info().get("investor_prod_type"));
        // The refusal arrives as a toast mentioning the licence; face_check_flag stays "0" and no
        // face screen starts.
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()).contains("licence"));
        assertEquals("0", info().get("face_check_flag"));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
