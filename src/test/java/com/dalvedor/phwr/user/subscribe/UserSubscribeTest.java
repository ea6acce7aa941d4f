/*
 * Tests the subscribe application form and the list of applications it leads to. openApply opens
 * the form with the series type, as the product home would. apply enters an amount, taps next and
 * returns the started intent. Two valid applications must appear newest first with the series
 * name. Empty, non-numeric or zero amounts are refused with the hint toast, and with no
 * applications the list shows its empty note.
 */
package com.dalvedor.phwr.user.subscribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvedor.phwr.AppTestBase;
import com.dalvedor.phwr.R;
import com.dalvedor.phwr.user.subscribe.apply.UserSubscribeApplyActivity;
import com.dalvedor.phwr.user.subscribe.order.UserSubscribeOrderActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class UserSubscribeTest extends AppTestBase {

    /** As the product home opens it for the first series tab. */
    private UserSubscribeApplyActivity openApply() throws Exception {
        signIn("13812345678");
        Intent intent = new Intent(app, UserSubscribeApplyActivity.class);
        // The TYPE extra is the series label, which the list later shows on each row.
        intent.putExtra("com.dalvedor.phwr.extra.TYPE", app.getString(R.string.act_product_home_gu_dao_series));
        return open(UserSubscribeApplyActivity.class, intent);
    }

    private Intent apply(UserSubscribeApplyActivity activity, String amount) {
        ((EditText) activity.findViewById(R.id.et_input_amount)).setText(amount);
        activity.findViewById(R.id.btn_next_step).performClick();
        return nextStarted(activity);
    }

    @Test
    public void applicationsAreListedNewestFirst() throws Exception {
        UserSubscribeApplyActivity activity = openApply();
        // The first application's intent is ignored; only the second is opened, and the list must
        // still contain both.
        apply(activity, "100");
        Intent list = apply(activity, "250");
        assertEquals(UserSubscribeOrderActivity.class.getName(), list.getComponent().getClassName());

        UserSubscribeOrderActivity orders = open(UserSubscribeOrderActivity.class, list);
        ViewGroup rows = orders.findViewById(R.id.recycler_view);
        waitUntil(() -> amounts(rows).size() == 2);
        // Newest first: 250 comes before 100, each with the amount unit as suffix.
        assertEquals("[250万元, 100万元]", amounts(rows).toString());
        assertEquals(View.GONE, orders.findViewById(R.id.view_empty_note).getVisibility());
        // findViewById on the list returns the first row's series view.
        TextView series = rows.findViewById(R.id.tv_series);
        assertEquals(app.getString(R.string.act_product_home_gu_dao_series), series.getText().toString());
    }

    /**
     * Collects amount texts from rows in order; children with no amount view are skipped.
     */
    private static List<String> amounts(ViewGroup rows) {
        List<String> found = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView amount = rows.getChildAt(i).findViewById(R.id.tv_amount);
            if (amount != null) {
                found.add(amount.getText().toString());
            }
        }
        return found;
    }

    @Test
    public void emptyOrInvalidAmountIsRefusedAndListShowsEmptyNote() throws Exception {
        UserSubscribeApplyActivity activity = openApply();
        for (String amount : new String[] {"", "abc", "0"}) {
            // Resetting the toasts makes each pass check the toast from its own tap, not one left
            // over from an earlier pass.
            ShadowToast.reset();
            ((EditText) activity.findViewById(R.id.et_input_amount)).setText(amount);
            activity.findViewById(R.id.btn_next_step).performClick();
            assertEquals(app.getString(R.string.act_user_subscribe_apply_amount_hint), ShadowToast.getTextOfLatestToast());
        }
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The list is opened straight after the refused inputs, with no application made, so it
        // shows the empty note and hides the recycler.
        UserSubscribeOrderActivity orders = open(UserSubscribeOrderActivity.class, new Intent(app, UserSubscribeOrderActivity.class));
        waitUntil(() -> orders.findViewById(R.id.view_empty_note).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, orders.findViewById(R.id.recycler_view).getVisibility());
    }
}
