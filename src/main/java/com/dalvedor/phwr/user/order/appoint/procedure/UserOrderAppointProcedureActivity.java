/*
 * A screen for the appointment procedure step. initExtras sets the title, inflates the layout and
 * binds the next-step button. initListeners then routes that button's clicks to this activity, and
 * onClick forwards them to the presenter's nextStep. The presenter answers through
 * openAppointConfirm, which opens the confirmation screen with the order detail.
 */
package com.dalvedor.phwr.user.order.appoint.procedure;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dalvedor.phwr.BaseActivity;
import com.dalvedor.phwr.R;
import com.dalvedor.phwr.user.order.GetUserOrderDetail;
import com.dalvedor.phwr.user.order.appoint.confirm.UserOrderAppointConfirmActivity;

import unnamed.BaseView;
import unnamed.UserOrderAppointProcedurePresenter;
import unnamed.UserOrderAppointProcedureView;

/**
 * 我的订单 预约流程
 */
public final class UserOrderAppointProcedureActivity extends BaseActivity<UserOrderAppointProcedurePresenter, UserOrderAppointProcedureView> implements UserOrderAppointProcedureView {

    // region View

    public Button mBtnConfirm;

    // endregion

    // region InitView

    @Override  // 初始化监听回调
    public void initListeners() {
        // mBtnConfirm is assigned only in initExtras, so that method must have run before this
        // one.
        mBtnConfirm.setOnClickListener(this);
    }

    @Override // 成功回调
    public void openAppointConfirm(GetUserOrderDetail userOrderDetail) {
        Intent intent = new Intent(this, UserOrderAppointConfirmActivity.class);
        // The confirmation screen has to read the order detail back under this same key string.
        intent.putExtra("com.dalvedor.phwr.extra.VALUE", userOrderDetail);
        startActivity(intent);
    }

    @Override  // 初始化子类View,传入Extra额外数据
    public void initExtras(Bundle extra) {
        // 第二个参数使用默认值
        BaseView.DefaultImpls.setTitleRes$default(this, R.string.act_user_order_appoint_procedure_title, false, 2, null);
        setContentView(R.layout.activity_user_order_appoint_procedure);

        mBtnConfirm = findViewById(R.id.btn_next_step);
        mBtnConfirm.setText(R.string.act_user_order_appoint_procedure_btn_confirm);
        // The button is enabled at once, so the user can go to the next step without any check on
        // this screen.
        mBtnConfirm.setEnabled(true);
    }

    // endregion

    // region 按钮组监听

    @Override
    public void onClick(View v) {
        // A click from any view other than btn_next_step is ignored.
        if (v.getId() == R.id.btn_next_step) {
            getPresenter().nextStep();
        }
    }

    // endregion

    @Override
    public UserOrderAppointProcedurePresenter createPresenter() {
        return new UserOrderAppointProcedurePresenter();
    }

}
