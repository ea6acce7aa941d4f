/*
 * Shows the page that follows a signed or authorized document and decides where the user goes
 * next. initExtras reads the document type, an optional return Activity class and an optional
 * UserOrderActions from the Intent, then picks the title, tip text and the hidden view from that
 * type. isOrderFlow splits the types in two: order-flow types hand control to orderOperation, and
 * the rest return to backActivity. The confirm button and the left click share this split, and
 * showRisk and showCooling pass presenter results straight to orderOperation. initListeners uses
 * mBtnConfirm, which initExtras assigns, so it must run after initExtras.
 */
package com.dalvedor.phwr.auth.success;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalvedor.phwr.BaseActivity;
import com.dalvedor.phwr.R;
import com.dalvedor.phwr.user.order.cooling.GetCoolingQuestionList;
import com.dalvedor.phwr.user.order.risk.ThirdAccountGetUserOrderRiskList;

import java.io.Serializable;

import unnamed.AppNavigator;
import unnamed.AppStrings;
import unnamed.AuthSuccessPresenter;
import unnamed.AuthSuccessView;
import kotlin.jvm.internal.Intrinsics;
import unnamed.BaseView;
import unnamed.UserOrderActions;

/**
 * 授权页面
 */
public final class AuthSuccessActivity extends BaseActivity<AuthSuccessPresenter, AuthSuccessView> implements AuthSuccessView {
    // 现在正在进行授权页面的类型
    public int docType;

    // 该页面要返回到什么界面位置 这里用 Class<Object>
    // 但是 Class 的实际类型没有泛型
    // 所以 getSerializableExtra 类型为 Class 实际不是泛型
    public Class<Object> backActivity;

    /**
     * Read from the Intent and possibly null; every call on it below is guarded, so a missing
     * value makes the order-flow actions do nothing.
     */
    public UserOrderActions orderOperation;

    /**
     * Assigned only in initExtras; initListeners dereferences it.
     */
    public Button mBtnConfirm;

    @Override
    public void initExtras(Bundle savedInstanceState) {
        Intent intent = this.getIntent();
        // Defaults to 0 when the extra is missing; a value matching none of the types below leaves
        // both the title and the tip text unset.
        this.docType = intent.getIntExtra("com.dalvedor.phwr.extra.PDF_DOC_TYPE", 0);
        Serializable clz = intent.getSerializableExtra("com.dalvedor.phwr.extra.BACK_ACTIVITY");
        // Null when the extra is absent or is not a Class; the non-order-flow navigation then
        // fails at its checkNotNull.
        this.backActivity = clz instanceof Class ? (Class)clz : null;
        this.orderOperation = (UserOrderActions)intent.getParcelableExtra("com.dalvedor.phwr.extra.ORDER_OPERATION");
        // The investor-info, risk-evaluate and appoint-risk-match types all share the
        // investor-info title in the else branch; only the other six types get titles of their
        // own.
        if (this.docType != AppStrings.INSTANCE.getInvestorInfoType() && this.docType != AppStrings.INSTANCE.getRiskEvaluateType() && this.docType != AppStrings.INSTANCE.getAppointRiskMatchType()) {
            if (this.docType == AppStrings.INSTANCE.getTransactionFormType()) {
                // The mask 2 makes the Kotlin default-argument helper use the declared default of
                // the boolean parameter instead of the false passed here.
                BaseView.DefaultImpls.setTitleRes$default(this, R.string.act_auth_success_transaction_form_title, false, 2, null);
            } else if (this.docType == AppStrings.INSTANCE.getFundContractType()) {
                BaseView.DefaultImpls.setTitleRes$default(this, R.string.act_auth_success_fund_contract_title, false, 2, null);
            } else if (this.docType == AppStrings.INSTANCE.getRiskRevealType()) {
                BaseView.DefaultImpls.setTitleRes$default(this, R.string.act_auth_success_risk_reveal_title, false, 2, null);
            } else if (this.docType == AppStrings.INSTANCE.getCoolingConfirmType()) {
                BaseView.DefaultImpls.setTitleRes$default(this, R.string.act_auth_success_cooling_confirm_title, false, 2, null);
            } else if (this.docType == AppStrings.INSTANCE.getSupplementContractType()) {
                BaseView.DefaultImpls.setTitleRes$default(this, R.string.act_auth_success_supplement_contract__title, false, 2, null);
            } else if (this.docType == AppStrings.INSTANCE.getRedeemType()) {
                BaseView.DefaultImpls.setTitleRes$default(this, R.string.act_auth_success_redeem_title, false, 2, null);
            }
        } else {
            BaseView.DefaultImpls.setTitleRes$default(this, R.string.act_auth_success_investor_info_title, false, 2, null);
        }

        // The layout must be set before any findViewById call below, or those lookups return null.
        this.setContentView(R.layout.activity_auth_success);
        TextView tvTips = this.findViewById(R.id.tv_tips);
        if (this.docType == AppStrings.INSTANCE.getInvestorInfoType()) {
            tvTips.setText(R.string.act_auth_success_investor_info_tips);
        } else if (this.docType == AppStrings.INSTANCE.getRiskEvaluateType()) {
            tvTips.setText(R.string.act_auth_success_risk_evaluate_tips);
        } else if (this.docType == AppStrings.INSTANCE.getAppointRiskMatchType()) {
            tvTips.setText(R.string.act_auth_success_appoint_risk_match_tips);
        } else if (this.docType == AppStrings.INSTANCE.getTransactionFormType()) {
            tvTips.setText(R.string.act_auth_success_transaction_form_title);
        } else if (this.docType == AppStrings.INSTANCE.getFundContractType()) {
            tvTips.setText(R.string.act_auth_success_fund_contract_title);
        } else if (this.docType == AppStrings.INSTANCE.getRiskRevealType()) {
            tvTips.setText(R.string.act_auth_success_risk_reveal_title);
        } else if (this.docType == AppStrings.INSTANCE.getCoolingConfirmType()) {
            tvTips.setText(R.string.act_auth_success_cooling_confirm_title);
        } else if (this.docType == AppStrings.INSTANCE.getSupplementContractType()) {
            tvTips.setText(R.string.act_auth_success_supplement_contract__title);
        } else if (this.docType == AppStrings.INSTANCE.getRedeemType()) {
            tvTips.setText(R.string.act_auth_success_redeem_title);
        }

        // 订单流程隐藏分隔线，否则隐藏订单提示
        int id = this.isOrderFlow() ? R.id.layout_separator : R.id.tv_order_tips;
        // The hidden view also gives up its layout space rather than leaving a blank gap.
        this.findViewById(id).setVisibility(View.GONE);
        // The id checked in onClick must match the id looked up here, or clicks on this button are
        // ignored.
        this.mBtnConfirm = this.findViewById(R.id.btn_next_step);
        this.mBtnConfirm.setText(R.string.act_auth_success_btn_confirm);
        this.mBtnConfirm.setEnabled(true);
    }

    @Override
    public void initListeners() {
        // The activity itself is the listener, so every click goes to onClick, which filters by
        // view id.
        this.mBtnConfirm.setOnClickListener(this);
    }

    @Override
    public void showRisk(ThirdAccountGetUserOrderRiskList riskList) {
        Intrinsics.checkNotNullParameter(riskList, "riskList");
        // Copied to a local so the null check and the call use the same reference.
        UserOrderActions orderOperation = this.orderOperation;
        if (orderOperation != null) {
            orderOperation.openRisk(riskList);
        }

    }

    @Override
    public void onLeftClick() {
        // For example, with the redeem type this opens the procedure through orderOperation; with
        // the investor-info type it opens backActivity instead.
        if (this.isOrderFlow()) {
            UserOrderActions orderOperation = this.orderOperation;
            if (orderOperation != null) {
                orderOperation.openProcedure(this);
            }
        } else {
            // Throws NullPointerException when no Class was passed in the BACK_ACTIVITY extra.
            Intrinsics.checkNotNull(this.backActivity);
            AppNavigator.INSTANCE.openActivity(this, this.backActivity);
        }

    }

    @Override
    public void showCooling(GetCoolingQuestionList coolingQuestionList) {
        Intrinsics.checkNotNullParameter(coolingQuestionList, "coolingQuestionList");
        UserOrderActions orderOperation = this.orderOperation;
        if (orderOperation != null) {
            orderOperation.openCooling(coolingQuestionList);
        }

    }

    @Override
    public void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        // Only the confirm button is handled; clicks from any other view are ignored.
        if (v.getId() == R.id.btn_next_step) {
            if (this.isOrderFlow()) {
                UserOrderActions orderOperation = this.orderOperation;
                if (orderOperation != null) {
                    // Hands over both this activity and its presenter so that orderOperation can
                    // drive the next step of the order.
                    orderOperation.advance(this, this.getPresenter());
                }
            } else {
                // Same precondition as onLeftClick: outside the order flow, a return class must
                // have been supplied.
                Intrinsics.checkNotNull(this.backActivity);
                AppNavigator.INSTANCE.openActivity(this, this.backActivity);
            }
        }

    }

    @Override
    public AuthSuccessPresenter createPresenter() {
        // Returns a new presenter on each call.
        return new AuthSuccessPresenter();
    }

    public final boolean isOrderFlow() {
        // True for exactly six types: transaction form, fund contract, risk reveal, cooling
        // confirm, supplement contract and redeem. This result decides which view is hidden, where
        // the confirm button leads and where the left click goes.
        return this.docType == AppStrings.INSTANCE.getTransactionFormType() || this.docType == AppStrings.INSTANCE.getFundContractType() || this.docType == AppStrings.INSTANCE.getRiskRevealType() || this.docType == AppStrings.INSTANCE.getCoolingConfirmType() || this.docType == AppStrings.INSTANCE.getSupplementContractType() || this.docType == AppStrings.INSTANCE.getRedeemType();
    }
}
