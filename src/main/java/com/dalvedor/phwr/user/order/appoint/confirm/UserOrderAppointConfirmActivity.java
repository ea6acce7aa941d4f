/*
 * Shows a confirmation screen for an appointed order and lets the user view PDF documents or go on
 * to sign. initExtras reads the order detail from the launching intent, sets the layout and finds
 * the two item bars and the confirm button, and initListeners then wires them. The ActionView
 * callbacks setButtonsEnabled, showAssessment and showError fill the order and investor rows or
 * open a PDF browser. Confirming opens a dialog whose confirm action starts the signing screen.
 * mOrderDetail is shared by these methods, may be null, and each read of it is null-guarded.
 */
package com.dalvedor.phwr.user.order.appoint.confirm;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalvedor.phwr.BaseActivity;
import com.dalvedor.phwr.R;
import com.dalvedor.phwr.auth.pdf.browser.AuthPdfBrowserActivity;
import com.dalvedor.phwr.auth.pdf.sign.AuthPdfSignActivity;
import com.dalvedor.phwr.user.order.GetUserOrderDetail;
import com.dalvedor.phwr.user.order.UserOrderActivity;
import com.dalvedor.phwr.widget.CItemBarView;

import unnamed.ActionView;
import unnamed.AppDialog;
import unnamed.AppNavigator;
import unnamed.AppStrings;
import unnamed.InvestorOrderPresenter;
import unnamed.BaseView;

/**
 * Implements ActionView so the presenter's callbacks land here, and passes itself as the click
 * listener for the button and both item bars in initListeners.
 */
public final class UserOrderAppointConfirmActivity extends BaseActivity<InvestorOrderPresenter, ActionView> implements ActionView {

    /**
     * Holds the order from the intent extra, or null when the extra is missing or of another type;
     * startPdfSign and setButtonsEnabled both read it through null-safe chains.
     */
    public GetUserOrderDetail mOrderDetail;
    public CItemBarView mRiskEvaluateItemBar;
    public CItemBarView mInvestorFormItemBar;
    public Button mBtnConfirm;

    /**
     * Set at the start of setButtonsEnabled and read later in that method to decide whether the
     * risk-evaluation bar is hidden.
     */
    public boolean mIsFund;

    @Override
    public InvestorOrderPresenter createPresenter() {
        return new InvestorOrderPresenter();
    }

    @Override
    public void initExtras(Bundle extras) {
        Intent intent = getIntent();
        // getIntent is guarded, so a null intent leaves the extra null instead of throwing.
        Object extra = (intent != null) ? intent.getSerializableExtra("com.dalvedor.phwr.extra.VALUE") : null;
        // instanceof is also false for null, so a missing extra falls through to the else branch.
        if (extra instanceof GetUserOrderDetail) {
            mOrderDetail = (GetUserOrderDetail) extra;
        } else {
            mOrderDetail = null;
        }

        // Calls the Kotlin default-argument helper; mask 2 marks the boolean parameter as
        // defaulted, so the false passed here is not the value that is used.
        BaseView.DefaultImpls.setTitleRes$default(this,
                R.string.act_user_order_appoint_confirm_title, false, 2, null);

        // The layout must be set before the findViewById calls below, otherwise they return null
        // and the later setText and setOnClickListener calls throw.
        setContentView(R.layout.activity_user_order_appoint_confirm);

        mRiskEvaluateItemBar = findViewById(R.id.item_bar_risk_evaluate);
        mInvestorFormItemBar = findViewById(R.id.item_bar_investor_form);

        mBtnConfirm = findViewById(R.id.btn_next_step);
        mBtnConfirm.setText(R.string.act_user_order_appoint_confirm_btn_confirm);
        // The button is enabled without any check on the order data.
        mBtnConfirm.setEnabled(true);
    }

    @Override
    public void initListeners() {
        // Relies on the views assigned in initExtras; if it ran first, these fields would still be
        // null and throw NullPointerException.
        mBtnConfirm.setOnClickListener(this);
        mRiskEvaluateItemBar.setOnClickListener(this);
        mInvestorFormItemBar.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; clicks from any other view are ignored.
        if (v.getId() == R.id.item_bar_risk_evaluate) {
            // Only asks the presenter for the assessment; the browser is opened later, in
            // showAssessment.
            getPresenter().loadAssessment();
        } else if (v.getId() == R.id.item_bar_investor_form) {
            getPresenter().loadDocument();
        } else if (v.getId() == R.id.btn_next_step) {
            // The confirm button does not sign right away; only the dialog's confirm action leads
            // to startPdfSign.
            AppDialog dialog = new AppDialog.Builder(this, R.layout.dialog_user_order_appoint_confirm)
                    .setConfirmText(R.string.act_user_order_appoint_confirm_dialog_btn_confirm)
                    .setListener(new AppDialog.Listener() {
                        @Override
                        public boolean onConfirm() {
                            UserOrderAppointConfirmActivity.launchPdfSign(UserOrderAppointConfirmActivity.this);
                            return true;
                        }
                    }).build();
            // The close icon only dismisses the dialog, so the user stays on this screen without
            // signing.
            dialog.findView(R.id.iv_close).setOnClickListener(view -> dismissDialog(dialog, view));
            dialog.showDialog();
        }
    }

    /**
     * Static bridge used by the close-icon lambda; the view argument is not used.
     */
    public static final void dismissDialog(AppDialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Static bridge from the dialog listener to the instance method startPdfSign.
     */
    public static final void launchPdfSign(UserOrderAppointConfirmActivity activity) {
        activity.startPdfSign();
    }

    /**
     * Builds the signing intent from the order info. When mOrderDetail, its data or its order info
     * is null, the order id and fund product id extras are put as null, and the document name is
     * formatted with an empty string. With order number A1 the name is the risk-match format
     * string filled with A1. The back-activity extra carries the UserOrderActivity class object
     * itself.
     */
    public final void startPdfSign() {
        Intent intent = new Intent(UserOrderAppointConfirmActivity.this, AuthPdfSignActivity.class);
        intent.putExtra("com.dalvedor.phwr.extra.PDF_DOC_TYPE", AppStrings.INSTANCE.getAppointRiskMatch());
        GetUserOrderDetail.UserOrderDetailData data = mOrderDetail != null ? mOrderDetail.getData() : null;
        GetUserOrderDetail.UserOrderDetailOrderInfo orderInfo = data != null ? data.getOrderInfo() : null;
        intent.putExtra("com.dalvedor.phwr.extra.ORDER_ID",
                orderInfo != null ? orderInfo.getOrderId() : null);
        intent.putExtra("com.dalvedor.phwr.extra.FUND_PROD_ID",
                orderInfo != null ? orderInfo.getFundProdId() : null);
        String orderNo = orderInfo != null ? orderInfo.getOrderNo() : null;
        intent.putExtra("com.dalvedor.phwr.extra.DOC_NAME",
                AppNavigator.INSTANCE.getFormattedString(R.string.act_user_order_appoint_confirm_risk_match_doc_name,
                        orderNo != null ? orderNo : ""));
        intent.putExtra("com.dalvedor.phwr.extra.BACK_ACTIVITY", UserOrderActivity.class);
        startActivity(intent);
    }

    @Override
    public void showAssessment(String fileId) {
        Intent intent = new Intent(this, AuthPdfBrowserActivity.class);
        intent.putExtra("com.dalvedor.phwr.extra.PDF_DOC_TYPE", AppStrings.INSTANCE.getRiskEvaluate());
        intent.putExtra("com.dalvedor.phwr.extra.FILE_ID", fileId);
        startActivity(intent);
    }

    @Override
    public void showError(boolean isFund, String fileId) {
        Intent intent = new Intent(this, AuthPdfBrowserActivity.class);
        if (isFund) {
            intent.putExtra("com.dalvedor.phwr.extra.PDF_DOC_TYPE", AppStrings.INSTANCE.getInvestorFormPreview());
        } else {
            intent.putExtra("com.dalvedor.phwr.extra.PDF_DOC_TYPE", AppStrings.INSTANCE.getInvestorForm());
            intent.putExtra("com.dalvedor.phwr.extra.FILE_ID", fileId);
        }
        startActivity(intent);
    }

    @Override
    public void setButtonsEnabled(boolean isIndividual, boolean isInstitution, boolean isFund) {
        mIsFund = isFund;

        GetUserOrderDetail.UserOrderDetailData data = mOrderDetail != null ? mOrderDetail.getData() : null;
        GetUserOrderDetail.UserOrderDetailOrderInfo orderInfo = data != null ? data.getOrderInfo() : null;

        TextView tvOrderName = findViewById(R.id.tv_order_name);
        tvOrderName.setText(orderInfo != null ? orderInfo.getFundName() : null);

        TextView tvLevel = findViewById(R.id.tv_level);
        tvLevel.setText(orderInfo != null ? orderInfo.getLevel() : null);

        View orderNoView = findViewById(R.id.container_order_no);
        findTitleView(orderNoView).setText(R.string.act_user_order_appoint_confirm_order_no);
        findDetailView(orderNoView).setText(orderInfo != null ? orderInfo.getOrderNo() : null);

        View appointTimeView = findViewById(R.id.container_appoint_time);
        findTitleView(appointTimeView).setText(R.string.act_user_order_appoint_confirm_appoint_time);
        findDetailView(appointTimeView).setText(orderInfo != null ? orderInfo.getApplyDate() : null);

        View appointFundView = findViewById(R.id.container_appoint_fund);
        findTitleView(appointFundView).setText(R.string.act_user_order_appoint_confirm_appoint_fund);
        TextView tvAppointFund = findDetailView(appointFundView);
        tvAppointFund.setTextColor(AppNavigator.INSTANCE.getHighlightColor());
        // A missing order shows 0. The cast applies before the division, so 125000.9 becomes
        // 125000 and integer division gives 12; any amount below 10000 shows 0.
        double appointAmount = orderInfo != null ? orderInfo.getAmount() : 0.0d;
        // the amount is shown in units of ten thousand
        tvAppointFund.setText(AppNavigator.INSTANCE.getFormattedString(R.string.act_user_order_appoint_confirm_appoint_fund_value,
                (int) appointAmount / 10000));

        // investorInfo may be null; each row below then gets null text.
        GetUserOrderDetail.UserOrderDetailInvestorInfo investorInfo = data != null ? data.getInvestorInfo() : null;

        if (isIndividual) {
            findViewById(R.id.container_individual_user).setVisibility(View.VISIBLE);

            View investorNameView = findViewById(R.id.container_investor_name);
            findTitleView(investorNameView).setText(R.string.act_user_order_appoint_confirm_investor_name);
            findDetailView(investorNameView).setText(investorInfo != null ? investorInfo.getInvestorName() : null);

            View investorTypeView = findViewById(R.id.container_investor_type);
            findTitleView(investorTypeView).setText(R.string.act_user_order_appoint_confirm_investor_type);
            findDetailView(investorTypeView).setText(investorInfo != null ? investorInfo.getInvestorType() : null);

            View investorIdentityNoView = findViewById(R.id.container_investor_identity_no);
            findTitleView(investorIdentityNoView).setText(R.string.act_user_order_appoint_confirm_investor_identity_no);
            findDetailView(investorIdentityNoView).setText(investorInfo != null ? investorInfo.getIdentityNo() : null);

            View investorMobileView = findViewById(R.id.container_investor_mobile);
            findTitleView(investorMobileView).setText(R.string.act_user_order_appoint_confirm_investor_mobile);
            findDetailView(investorMobileView).setText(investorInfo != null ? investorInfo.getMobile() : null);

            findViewById(R.id.container_institution_user).setVisibility(View.GONE);
        } else {
            // Both containers are toggled explicitly, so repeated calls with different flags leave
            // only one block visible.
            findViewById(R.id.container_individual_user).setVisibility(View.GONE);
            findViewById(R.id.container_institution_user).setVisibility(View.VISIBLE);
            if (isInstitution) {
                View institutionNameView = findViewById(R.id.container_institution_name);
                findTitleView(institutionNameView).setText(R.string.act_user_order_appoint_confirm_institution_name);
                findDetailView(institutionNameView).setText(investorInfo != null ? investorInfo.getInstitutionName() : null);

                View institutionTypeView = findViewById(R.id.container_institution_type);
                findTitleView(institutionTypeView).setText(R.string.act_user_order_appoint_confirm_institution_type);
                findDetailView(institutionTypeView).setText(investorInfo != null ? investorInfo.getInstitutionType() : null);

                View institutionNoView = findViewById(R.id.container_institution_no);
                findTitleView(institutionNoView).setText(R.string.act_user_order_appoint_confirm_institution_no);
                findDetailView(institutionNoView).setText(investorInfo != null ? investorInfo.getInstitutionNo() : null);
            } else if (isFund) {
                // The fund case reuses the institution containers and only swaps the titles and
                // values for the fund's.
                View fundNameView = findViewById(R.id.container_institution_name);
                findTitleView(fundNameView).setText(R.string.act_user_order_appoint_confirm_fund_name);
                findDetailView(fundNameView).setText(investorInfo != null ? investorInfo.getFundName() : null);

                View fundTypeView = findViewById(R.id.container_institution_type);
                findTitleView(fundTypeView).setText(R.string.act_user_order_appoint_confirm_fund_type);
                findDetailView(fundTypeView).setText(investorInfo != null ? investorInfo.getFundType() : null);

                View fundNoView = findViewById(R.id.container_institution_no);
                findTitleView(fundNoView).setText(R.string.act_user_order_appoint_confirm_fund_no);
                findDetailView(fundNoView).setText(investorInfo != null ? investorInfo.getFundNo() : null);
            }
        }

        // For funds the risk-evaluation bar is hidden whatever the investor info holds.
        if (mIsFund) {
            mRiskEvaluateItemBar.setVisibility(View.GONE);
        } else {
            // the risk evaluation entry is only shown when the investor has an evaluation
            CharSequence riskEvaluation = investorInfo != null ? investorInfo.getRiskFileId() : null;
            // A null or empty file id both count as having no evaluation.
            boolean hasAssessment = riskEvaluation != null && riskEvaluation.length() > 0;
            if (hasAssessment) {
                mRiskEvaluateItemBar.setVisibility(View.VISIBLE);
            } else {
                mRiskEvaluateItemBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Each row container holds its own tv_title and tv_detail, so the search is scoped to the
     * container to pick the right row's view instead of the first match in the whole layout.
     */
    public final TextView findTitleView(View containerView) {
        return containerView.findViewById(R.id.tv_title);
    }

    public final TextView findDetailView(View containerView) {
        return containerView.findViewById(R.id.tv_detail);
    }
}
