/*
 * Lists the user's orders in a recycler view managed by OrderListHelper and acts as the
 * UserOrderView of a UserOrderPresenter. The helper asks the presenter for data, and the
 * presenter's results come back through showOrders. A tapped row is handed to the presenter's
 * handleOrder. The open methods start the procedure, appointment-detail or appointment-procedure
 * screen, passing the order under one extra key. initExtras must create the helper before any
 * results arrive, since showOrders uses it directly.
 */
package com.dalvedor.phwr.user.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dalvedor.library.widget.CRecyclerView;
import com.dalvedor.phwr.BaseActivity;
import com.dalvedor.phwr.R;
import com.dalvedor.phwr.user.order.appoint.detail.UserOrderAppointDetailActivity;
import com.dalvedor.phwr.user.order.appoint.procedure.UserOrderAppointProcedureActivity;
import com.dalvedor.phwr.user.order.procedure.UserOrderProcedureActivity;
import com.dalvedor.phwr.widget.CEmptyNoteView;

import unnamed.BaseView;
import unnamed.HeaderFooterAdapter;
import unnamed.UserOrderAdapter;
import unnamed.UserOrderPresenter;
import unnamed.RecyclerListController;
import unnamed.UserOrderView;

public final class UserOrderActivity extends BaseActivity<UserOrderPresenter, UserOrderView> implements UserOrderView {

    public final class OrderListHelper extends RecyclerListController<GetUserOrderList.UserOrder> {

        public OrderListHelper(CRecyclerView recyclerView, CEmptyNoteView emptyNoteView) {
            super(recyclerView, emptyNoteView, null, true, false);
        }

        @Override public void requestData() {
            // A pull to refresh: the list header shows the progress, not the loading view
            getPresenter().loadOrders(false);
        }

        /**
         * getItem resolves the tapped row to its order before the presenter decides what to do
         * with it.
         */
        @Override public void onItemClick(int position, View convertView) {
            getPresenter().handleOrder(getItem(position));
        }

        /**
         * initExtras casts getAdapter back to UserOrderAdapter, which holds only because this
         * method creates one.
         */
        @Override public HeaderFooterAdapter<GetUserOrderList.UserOrder> createAdapter() {
            return new UserOrderAdapter(UserOrderActivity.this);
        }
    }

    public UserOrderAdapter orderAdapter;
    public OrderListHelper orderListHelper;

    /**
     * On null, the helper only has stopLoading called and keeps its current items. Otherwise the
     * order list, which may itself be null, goes to setData.
     */
    @Override public void showOrders(GetUserOrderList getUserOrderList) {
        if (getUserOrderList != null) {
            orderListHelper.setData(getUserOrderList.getData());
        } else {
            orderListHelper.stopLoading();
        }
    }

    @Override public void openProcedure(GetUserOrderDetail userOrderDetail) {
        Intent intent = new Intent(this, UserOrderProcedureActivity.class);
        // All three open methods store their argument under this same key, so each target screen
        // finds its order there.
        intent.putExtra("com.dalvedor.phwr.extra.VALUE", userOrderDetail);
        startActivity(intent);
    }

    @Override public void openAppointDetail(GetUserOrderDetail userOrderDetail) {
        Intent intent = new Intent(this, UserOrderAppointDetailActivity.class);
        intent.putExtra("com.dalvedor.phwr.extra.VALUE", userOrderDetail);
        startActivity(intent);
    }

    @Override public void openAppointProcedure(GetUserOrderList.UserOrder order) {
        Intent intent = new Intent(this, UserOrderAppointProcedureActivity.class);
        intent.putExtra("com.dalvedor.phwr.extra.VALUE", order);
        startActivity(intent);
    }

    @Override
    public UserOrderPresenter createPresenter() {
        return new UserOrderPresenter();
    }

    @Override public void initExtras(Bundle savedInstanceState) {
        // Default-argument call: the mask 2 leaves the boolean at its default
        BaseView.DefaultImpls.setTitleRes$default(this, R.string.act_user_order_title, false, 2, null);

        setContentView(R.layout.activity_user_order);

        final CRecyclerView recyclerView = findViewById(R.id.recycler_view);
        final CEmptyNoteView emptyNoteView = findViewById(R.id.view_empty_note);

        // showOrders dereferences orderListHelper, so it must be assigned here before the
        // presenter delivers any result.
        orderListHelper = new OrderListHelper(recyclerView, emptyNoteView);
        // Kept in a field so the adapter is reachable without casting again; the cast matches
        // createAdapter above.
        orderAdapter = (UserOrderAdapter)orderListHelper.getAdapter();
    }
}
