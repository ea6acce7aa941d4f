/*
 * Screen that collects an amount for the fund series passed in the launching intent and submits it
 * through UserSubscribePresenter. initExtras builds the layout and binds the views, initListeners
 * attaches the click handler, onClick validates the amount and calls the presenter, and onFinish
 * opens the order list. The activity acts both as the presenter's ResultListener and as the
 * button's click listener.
 */
package com.dalvedor.phwr.user.subscribe.apply;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dalvedor.phwr.BaseActivity;
import com.dalvedor.phwr.R;
import com.dalvedor.phwr.user.subscribe.order.UserSubscribeOrderActivity;
import com.dalvedor.phwr.widget.CItemDetailView;

import unnamed.BaseView;
import unnamed.FormatUtils;
import unnamed.ResultListener;
import unnamed.UserSubscribePresenter;

public final class UserSubscribeApplyActivity extends BaseActivity<UserSubscribePresenter, ResultListener>
        implements ResultListener {

    /**
     * Taken from the launching intent; it may be null if the extra is missing, and it is both
     * shown on screen and sent with the request.
     */
    public String fundSeries;
    public EditText amountInput;
    public Button submitButton;

    /**
     * submitButton is only assigned in initExtras, so this must run after initExtras or
     * setOnClickListener throws a NullPointerException.
     */
    @Override
    public void initListeners() {
        submitButton.setOnClickListener(this);
    }

    @Override
    public void initExtras(Bundle savedInstanceState) {
        // retrieve data here
        fundSeries = getIntent().getStringExtra("com.dalvedor.phwr.extra.TYPE");

        BaseView.DefaultImpls.setTitleRes$default(this, R.string.act_user_subscribe_order_title, false, 2, null);
        // The layout must be inflated before any findViewById call below, or those lookups return
        // null.
        setContentView(R.layout.activity_user_subscribe_apply);

        CItemDetailView fundSeriesInput = findViewById(R.id.item_detail_series);
        fundSeriesInput.setDetail(fundSeries);


        amountInput = findViewById(R.id.et_input_amount);
        submitButton = findViewById(R.id.btn_next_step);
        submitButton.setText(R.string.act_user_subscribe_apply_btn_submit);
        submitButton.setEnabled(true);
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.btn_next_step) {
            // The typed text is converted with FormatUtils.parseInt, and only a strictly positive
            // result is submitted; for example 500 is sent, while 0 or -5 shows the hint toast
            // instead.
            final int amount = FormatUtils.parseInt(amountInput.getText().toString());
            if (amount > 0) {
                // 实现申请认购
                getPresenter().applySubscribe(fundSeries, amount);
            } else {
                showToastRes(R.string.act_user_subscribe_apply_amount_hint);
            }
        }
    }

    @Override
    public UserSubscribePresenter createPresenter() {
        return new UserSubscribePresenter();
    }

    /**
     * Called back as the ResultListener once the request finishes; it opens the order list on top
     * of this screen.
     */
    @Override
    public void onFinish() {

        // 跳转订单类表
        final Intent intent = new Intent(this, UserSubscribeOrderActivity.class);
        startActivity(intent);
    }

}
