/*
 * A screen for the cooling-off questionnaire. initExtras reads the order actions and the question
 * list from the intent and fills the adapter once. A click on next step checks the adapter's
 * answers, and if they pass, asks the presenter for the agreement PDF. The presenter answers
 * through onAgreement, which opens the PDF signing screen with the order data, the answers and the
 * sign positions. The left title button goes back to the procedure step through orderOperation.
 */
package com.dalvedor.phwr.user.order.cooling;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dalvedor.library.widget.CRecyclerView;
import com.dalvedor.phwr.BaseActivity;
import com.dalvedor.phwr.R;
import com.dalvedor.phwr.auth.pdf.sign.AuthPdfSignActivity;
import com.dalvedor.phwr.user.order.GetUserOrderDetail;

import java.io.Serializable;
import java.util.List;

import unnamed.AppNavigator;
import unnamed.AppStrings;
import unnamed.BaseView;
import unnamed.CoolingAdapter;
import unnamed.UserOrderActions;
import unnamed.UserOrderCoolingPresenter;
import unnamed.UserOrderCoolingView;

public final class UserOrderCoolingActivity extends BaseActivity<UserOrderCoolingPresenter, UserOrderCoolingView> implements UserOrderCoolingView {

    // region 数据

    public UserOrderActions orderOperation;    // 我的订单 操作模块数据
    /**
     * This is null when the intent has no extra under the value key, or holds one of another type.
     */
    public GetCoolingQuestionList questionList;    // 获取 24小时冷静假 问题列表

    // endregion

    // region View

    public Button mBtnConfirm;
    public CoolingAdapter mCoolingAdapter;

    // endregion

    // region InitView

    @Override  // 初始化监听回调
    public void initListeners() {
        mBtnConfirm.setOnClickListener(this);
    }

    @Override  // 初始化子类View,传入Extra额外数据
    public void initExtras(Bundle extra) {
        orderOperation = getIntent().getParcelableExtra("com.dalvedor.phwr.extra.ORDER_OPERATION");
        Serializable object = getIntent().getSerializableExtra("com.dalvedor.phwr.extra.VALUE");
        // The instanceof check turns a missing extra, or one of the wrong class, into null instead
        // of a ClassCastException.
        questionList = object instanceof GetCoolingQuestionList
                ? (GetCoolingQuestionList) object : null;

        // 第二个参数使用默认值
        BaseView.DefaultImpls.setTitleRes$default(this, R.string.act_user_order_cooling_title, false, 2, null);
        setContentView(R.layout.activity_user_order_cooling);

        CRecyclerView mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setAdapter(mCoolingAdapter = new CoolingAdapter(this));
        // 一次性绑定数据
        CoolingAdapter cAdapter = mCoolingAdapter;
        // The adapter gets null whenever the model or its data is missing, and the questions are
        // bound only here, not reloaded later.
        cAdapter.setData(
                questionList == null || questionList.getData() == null ? null
                        : questionList.getData().getQuestion()
        );

        mBtnConfirm = findViewById(R.id.btn_next_step);
        mBtnConfirm.setText(R.string.act_user_order_cooling_btn_confirm);
        mBtnConfirm.setEnabled(true);
    }

    // endregion

    // region 标题栏-左侧按钮监听

    @Override
    public void onLeftClick() {
        // With no orderOperation, the back click does nothing.
        if (orderOperation != null) {
            orderOperation.openProcedure(UserOrderCoolingActivity.this);
        }
    }

    // endregion

    // region 按钮组监听

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_next_step) {
            // A value of 0 means nothing is wrong, and any resource id set below blocks the
            // request. For example, answers [1,0,2] stop at the 0 and show the unanswered tip, and
            // the wrong-answer loop is skipped. Answers [1,2,1] show the wrong-answer tip. An
            // empty list passes both checks.
            int tipsRes = 0;
            // Only the values 0 and 2 are rejected, and any other value is accepted.
            List<Integer> answers = mCoolingAdapter.getAnswers();
            // 有未作答的问题
            for (int answer : answers) {
                if (answer == 0) {
                    tipsRes = R.string.act_user_order_cooling_choice_error_tips;
                    break;
                }
            }
            // 有选错的问题
            if (tipsRes == 0) {
                for (int answer : answers) {
                    if (answer == 2) {
                        tipsRes = R.string.act_user_order_cooling_choice_wrong_tips;
                        break;
                    }
                }
            }
            if (tipsRes != 0) {
                showToastRes(tipsRes);
                // Returning here keeps the PDF request from being sent while any answer is missing
                // or wrong.
                return;
            }

            // 获取 24小时冷静期 问题，确定完成，进入确认函签字模块
            UserOrderActions operation = this.orderOperation;
            // 下一模块所需参数
            GetUserOrderDetail.UserOrderDetailOrderInfo selectedOrder = operation == null ? null : operation.getOrderDetail() == null || operation.getOrderDetail().getData() == null ? null : operation.getOrderDetail().getData().getOrderInfo();
            // If any link in the chain is missing, null is sent to the presenter as the fund id or
            // op id.
            GetUserOrderDetail.UserOrderDetailOperation selectedOperation = operation == null ? null : operation.getSelectedOperation();
            getPresenter().requestCoolingAgreementPdf(
                    selectedOrder == null ? null : selectedOrder.getFundId(),
                    selectedOperation == null ? null : selectedOperation.getOpId()
            );
        }
    }

    // endregion

    @Override
    public UserOrderCoolingPresenter createPresenter() {
        return new UserOrderCoolingPresenter();
    }

    @Override // 注意：选择列表，进行下一步点卡确认完成，这里回调后，就可以跳转到签名页面
    public void onAgreement(GetCoolingAgreementPdf coolingAgreementPdf) {
        // The same order and operation are worked out again here rather than kept from onClick.
        UserOrderActions operation = this.orderOperation;
        // 下一模块所需参数
        GetUserOrderDetail.UserOrderDetailOrderInfo selectedOrder = operation == null ? null : operation.getOrderDetail() == null || operation.getOrderDetail().getData() == null ? null : operation.getOrderDetail().getData().getOrderInfo();
        GetUserOrderDetail.UserOrderDetailOperation selectedOperation = operation == null ? null : operation.getSelectedOperation();
        // 跳转到预览页面，进行电子签名
        Intent intent = new Intent(this, AuthPdfSignActivity.class);
        intent.putExtra("com.dalvedor.phwr.extra.PDF_DOC_TYPE", AppStrings.INSTANCE.getCoolingConfirm());
        intent.putExtra("com.dalvedor.phwr.extra.ORDER_ID", selectedOrder == null ? null : selectedOrder.getOrderId());
        intent.putExtra("com.dalvedor.phwr.extra.FUND_PROD_ID", selectedOrder == null ? null : selectedOrder.getFundProdId());
        // 生成文件名
        String storageName = AppNavigator.INSTANCE.getFormattedString(R.string.act_user_order_cooling_confirm_filename, new Object[]{selectedOrder == null || selectedOrder.getOrderNo() == null ? "" : selectedOrder.getOrderNo()});
        intent.putExtra("com.dalvedor.phwr.extra.DOC_NAME", storageName);
        intent.putExtra("com.dalvedor.phwr.extra.OP_ID", selectedOperation == null ? null : selectedOperation.getOpId());
        // The adapter's answers go to the signing screen together with the agreement.
        intent.putExtra("com.dalvedor.phwr.extra.COOLING_ANSWER", mCoolingAdapter.getCoolingAnswer());
        // coolingAgreementPdf itself must be non-null. Only its data may be missing, and then the
        // sign position extra is null.
        intent.putExtra("com.dalvedor.phwr.extra.SIGN_POSITION", coolingAgreementPdf.getData() == null ? null : coolingAgreementPdf.getData().getFund24hSignPosition());
        // The order actions are passed on so the signing screen keeps the same order context.
        intent.putExtra("com.dalvedor.phwr.extra.ORDER_OPERATION", orderOperation);
        startActivity(intent);
    }

}
