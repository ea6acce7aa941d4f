/*
 * Shows the detail of one appointment order. initExtras reads a GetUserOrderDetail from the
 * launching intent, sets the title and layout, and caches the header view. The presenter then
 * calls showDetail with three flags, which passes the stored detail and those flags to the header
 * view for binding. Both fields are assigned in initExtras, so showDetail relies on that having
 * run first.
 */
package com.dalvedor.phwr.user.order.appoint.detail;

import android.content.Intent;
import android.os.Bundle;

import com.dalvedor.phwr.BaseActivity;
import com.dalvedor.phwr.R;
import com.dalvedor.phwr.user.order.GetUserOrderDetail;

import java.io.Serializable;

import unnamed.BaseView;
import unnamed.UserOrderAppointPresenter;
import unnamed.UserOrderAppointView;

public final class UserOrderAppointDetailActivity extends BaseActivity<UserOrderAppointPresenter, UserOrderAppointView> implements UserOrderAppointView {
    public UserOrderHeaderView headerView;
    public GetUserOrderDetail detail;
    @Override
    public UserOrderAppointPresenter createPresenter() {
        return new UserOrderAppointPresenter();
    }

    @Override
    public void initExtras(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // A missing intent or an extra of another type leaves detail null, and the header view
        // then binds empty texts instead of failing.
        Serializable extra = intent == null ? null : intent.getSerializableExtra("com.dalvedor.phwr.extra.VALUE");
        detail = extra instanceof GetUserOrderDetail ? (GetUserOrderDetail) extra : null;

        BaseView.DefaultImpls.setTitleRes$default(this, R.string.act_user_order_appoint_detail_title, false, 2, null);

        setContentView(R.layout.activity_user_order_appoint_detail);

        headerView = findViewById(R.id.user_order_header_view);
    }

    @Override
    public void showDetail(boolean individual, boolean institution, boolean fund) {
        // Skips binding when the layout has no view with the header id.
        if(headerView != null) {
            headerView.bindDetail(detail, individual, institution, fund);
        }
    }
}
