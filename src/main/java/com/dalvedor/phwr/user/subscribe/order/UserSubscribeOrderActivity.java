/*
 * Screen that lists the user's subscribe orders in a refreshable recycler view and shows an empty
 * note when there is nothing to show. initExtras builds the views and an OrderListHelper, which
 * creates the adapter and asks the presenter for orders. The loaded list comes back through
 * onOrderListLoaded, which passes it to the helper. Pressing the left title action opens the
 * product screen.
 */
package com.dalvedor.phwr.user.subscribe.order;

import android.os.Bundle;

import com.dalvedor.library.widget.CRecyclerView;
import com.dalvedor.phwr.BaseActivity;
import com.dalvedor.phwr.R;
import com.dalvedor.phwr.product.ProductActivity;
import com.dalvedor.phwr.widget.CEmptyNoteView;

import unnamed.AppNavigator;
import unnamed.BaseView;
import unnamed.HeaderFooterAdapter;
import unnamed.RecyclerListController;
import unnamed.UserSubscribeOrderAdapter;
import unnamed.UserSubscribeOrderPresenter;
import unnamed.UserSubscribeOrderView;

public final class UserSubscribeOrderActivity extends BaseActivity<UserSubscribeOrderPresenter, UserSubscribeOrderView>
        implements UserSubscribeOrderView {

    /**
     * Created in initExtras; onOrderListLoaded dereferences it, so a result arriving before
     * initExtras would throw.
     */
    public OrderListHelper adapterHelper;

    @Override
    public void onOrderListLoaded(GetUserSubscribeOrderList data) {
        // A null result means nothing usable came back, so the helper only stops its loading state
        // and keeps whatever rows it already shows; a non-null result replaces the rows with
        // data.getData().
        if (data != null) {
            adapterHelper.setData(data.getData());
        } else {
            adapterHelper.stopLoading();
        }
    }

    @Override
    public void initExtras(Bundle savedInstanceState) {

        BaseView.DefaultImpls.setTitleRes$default(this, R.string.act_user_subscribe_order_title, false, 2, null);
        setContentView(R.layout.activity_user_subscribe_order);

        final CRecyclerView recyclerView = findViewById(R.id.recycler_view);
        final CEmptyNoteView emptyNoteView = findViewById(R.id.view_empty_note);

        adapterHelper = new OrderListHelper(recyclerView, emptyNoteView);
    }

    @Override
    public void onLeftClick() {
        // Opens ProductActivity through AppNavigator instead of simply finishing this screen, so
        // leaving by the left action returns to the product screen.
        AppNavigator.INSTANCE.openActivity(this, ProductActivity.class);
    }

    @Override
    public UserSubscribeOrderPresenter createPresenter() {
        return new UserSubscribeOrderPresenter();
    }

    /**
     * Connects the recycler view and the empty note to the order adapter, and turns every data
     * request into a call to the activity presenter's requestOrders.
     */
    public final class OrderListHelper extends RecyclerListController<GetUserSubscribeOrderList.UserSubscribeOrder> {

        public OrderListHelper(CRecyclerView recyclerView,
                               CEmptyNoteView emptyNoteView) {
            super(recyclerView, emptyNoteView, true, false);
        }

        @Override
        public HeaderFooterAdapter<GetUserSubscribeOrderList.UserSubscribeOrder> createAdapter() {
            return new UserSubscribeOrderAdapter(UserSubscribeOrderActivity.this);
        }

        @Override
        public void requestData() {
            UserSubscribeOrderActivity.this.getPresenter().requestOrders();
        }

    }
}
