/*
 * Shared setup for the order screens' tests. signInWithESign prepares a session with an e-sign
 * key, optionally switched to an institution. openList waits for the order list to fill, and row()
 * lays out the RecyclerView so a row can be tapped. openSteps chains these to reach the first
 * order's steps screen. step() and finishSteps() read and advance an order's steps straight on the
 * server, so a test can start partway through without walking each step's screen.
 */
package com.dalvedor.phwr.user.order;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvedor.phwr.AppTestBase;
import com.dalvedor.phwr.R;
import com.dalvedor.phwr.product.launch.verify.LoginByVerify;
import com.dalvedor.phwr.user.order.procedure.UserOrderProcedureActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import stub.server.OrderApi;

/** Helpers for the order screens' tests: sign-in with the e-sign account, the list, the steps. */
public abstract class OrderTestBase extends AppTestBase {
    protected static final String MOBILE = "13700000001";
    protected static final String AGENT = "13900000000";

    /** Signs in (as the institution when orgId is given) and sets up the e-sign account as the login does. */
    protected void signInWithESign(String mobile, String orgId) throws Exception {
        signIn(mobile);
        if (orgId != null) {
            // With an orgId, the session is switched to that organization's identity and saved the
            // same way the identity screen does.
            LoginByVerify login = new Gson().fromJson(post("api/login/user_type",
                    "{\"type\":\"organization\",\"id\":\"" + orgId + "\"}"), LoginByVerify.class);
            app.getProductPrefs().saveVerifyLogin(login);
        }
        // Creating the account on the server returns the private key, which is stored where the
        // login would put it.
        JsonObject reply = new Gson().fromJson(post("api/third_account/create", "{}"), JsonObject.class);
        app.getUserPrefs().setUserPrivateKey(reply.getAsJsonObject("data").get("userPrivateKey").getAsString());
    }

    protected UserOrderActivity openList() {
        UserOrderActivity list = open(UserOrderActivity.class, new Intent(app, UserOrderActivity.class));
        // Waits until rows are loaded, so callers can assume at least one order exists.
        waitUntil(() -> list.orderListHelper.getItemCount() > 0);
        return list;
    }

    /** Taps the list's row for this order and returns the screen it opens. */
    protected Intent tapOrder(UserOrderActivity list, int index) {
        // Header rows come before the orders in the adapter, so the header count is added to the
        // order index.
        row(list.findViewById(R.id.recycler_view), list.orderListHelper.getAdapter().getHeaderCount() + index).performClick();
        return nextStarted(list);
    }

    /** Lays the list out and returns the row at this adapter position. */
    protected static View row(RecyclerView rv, int position) {
        // The RecyclerView has no rows until it is measured and laid out; the fixed 4000-pixel
        // height leaves room for the rows the tests tap.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The steps screen of the order in its steps, as opened from the list. */
    protected UserOrderProcedureActivity openSteps() {
        // Assumes the first order in the list opens its steps screen, which the check below
        // enforces.
        Intent steps = tapOrder(openList(), 0);
        assertEquals(UserOrderProcedureActivity.class.getName(), steps.getComponent().getClassName());
        return open(UserOrderProcedureActivity.class, steps);
    }

    protected Intent tapStep(UserOrderProcedureActivity steps, int index) {
        ((ViewGroup) steps.findViewById(R.id.list_view_op)).getChildAt(index).performClick();
        return nextStarted(steps);
    }

    /** Step index of the order at orderIndex in the list, as the server has it now. */
    protected GetUserOrderDetail.UserOrderDetailOperation step(int orderIndex, int index) throws Exception {
        // Reads the order id from the server's list reply by position, then fetches that order's
        // detail to get the step.
        JsonObject list = new Gson().fromJson(post("api/order/list", "{}"), JsonObject.class);
        String orderId = list.getAsJsonArray("data").get(orderIndex).getAsJsonObject().get("order_id").getAsString();
        return new Gson().fromJson(post("api/order/detail", "{\"order_id\":\"" + orderId + "\"}"),
                GetUserOrderDetail.class).getData().getOperations().get(index);
    }

    /** Marks the first count steps of an order done on the server, as their own screens would. */
    protected void finishSteps(int orderIndex, int count) throws Exception {
        for (int i = 0; i < count; i++) {
            // Each step is completed through the server's order area with a null argument, so
            // later reads of the order see it done.
            server.area(OrderApi.class).finishOperation(step(orderIndex, i).getOpId(), null);
        }
    }

    protected static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }
}
