/*
 * Shows a document the user must read to the end and then sign, and drives the signing through the
 * presenter. initExtras reads the type, file id, order id, back-target class and order operation
 * from the Intent, sets the title and views, and creates the verification dialog helper. onDelayed
 * picks which presenter load call to make from the type. Each load callback makes the confirm
 * button visible, and onPageChanged enables it at the last page. A confirm click sends a file id
 * to confirmSign. The remaining view methods connect the presenter to the dialog and to the
 * autograph and success screens, passing on backActivity and orderOperation.
 */
package com.dalvedor.phwr.auth.pdf.sign;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.github.barteksc.pdfviewer.PDFView;
import com.dalvedor.phwr.R;
import com.dalvedor.phwr.auth.autograph.AuthAutographActivity;
import com.dalvedor.phwr.auth.pdf.AuthPdfActivity;
import com.dalvedor.phwr.auth.pdf.GetFundAgreementPdf;
import com.dalvedor.phwr.auth.pdf.ThirdAccountDownloadAgreementPdf;
import com.dalvedor.phwr.auth.pdf.agreement.GetAgreementPdf;
import com.dalvedor.phwr.auth.success.AuthSuccessActivity;
import com.dalvedor.phwr.auth.summary.GetInvestorInfo;

import unnamed.AppNavigator;
import unnamed.AppStrings;
import unnamed.AuthPdfSignPresenter;
import unnamed.AuthPdfSignView;
import unnamed.BaseView;
import kotlin.jvm.internal.Intrinsics;
import unnamed.Logger;
import unnamed.SignRequest;
import unnamed.SignVerifyDialogHelper;
import unnamed.UserOrderActions;

public final class AuthPdfSignActivity
        extends AuthPdfActivity<AuthPdfSignPresenter, AuthPdfSignView>
        implements AuthPdfSignView {
    /**
     * Set in initExtras and kept INVISIBLE until a load callback shows it; onPageChanged enables
     * it once the last page is reached, and no code here disables it again.
     */
    public Button btnConfirm;
    public int pdfDocType;
    public String fileId;
    public String orderId;
    public UserOrderActions orderOperation;
    /**
     * The class from the BACK_ACTIVITY extra, or null when that extra is not a Class; it is
     * forwarded to the next screens and opened on back for the investor form.
     */
    public Class<Object> backActivity;
    /**
     * Created at the end of initExtras; the null checks below cover calls made before that point.
     */
    public SignVerifyDialogHelper signHelper;
    public View layoutTips;

    @Override
    public void onLeftClick() {
        // Reads the type from the Intent again instead of using the field; both default to 0.
        int pdfDocType = getIntent().getIntExtra("com.dalvedor.phwr.extra.PDF_DOC_TYPE", 0);
        if (pdfDocType == AppStrings.Companion.getInvestorForm()) {
            // Throws a NullPointerException on back for the investor form when the launching
            // Intent carried no Class in BACK_ACTIVITY.
            Intrinsics.checkNotNull(backActivity);
            AppNavigator.INSTANCE.openActivity(this, backActivity);
        } else if (pdfDocType == AppStrings.Companion.getFundContract() || pdfDocType == AppStrings.Companion.getSupplementContract()) {
            // For the contracts, back reopens the order procedure; with no orderOperation, back
            // does nothing and the screen stays open.
            if (orderOperation != null)
                orderOperation.openProcedure(this);
        } else {
            // Types with no branch here get the base class's back behaviour.
            super.onLeftClick();
        }
    }

    @Override
    public void initListeners() {
        // The loading view is container_top_tips; a click on it reaches onClick, which jumps to
        // the last page.
        if (getLoadingView() != null)
            getLoadingView().setOnClickListener(this);
        // btnConfirm is only assigned in initExtras, so this must run after initExtras.
        btnConfirm.setOnClickListener(this);
    }

    @Override
    public void onDelayed() {
        // The investor form loads by title, the risk and contract types by fileId, the risk match
        // by orderId plus a type string, and the order forms with no arguments; any other type
        // loads nothing.
        if (pdfDocType == AppStrings.Companion.getInvestorForm()) {
            getPresenter().loadAgreementPdf(getString(R.string.act_auth_pdf_sign_investor_form_title), 0);
        } else if (pdfDocType == AppStrings.Companion.getRiskEvaluate() || pdfDocType == AppStrings.Companion.getRiskReveal() || pdfDocType == AppStrings.Companion.getFundContract() || pdfDocType == AppStrings.Companion.getSupplementContract()) {
            getPresenter().loadDocument(fileId);
        } else if (pdfDocType == AppStrings.Companion.getAppointRiskMatch()) {
            getPresenter().loadOrderAgreement(orderId, getString(R.string.act_auth_pdf_sign_appoint_risk_match_type));
        } else if (pdfDocType == AppStrings.Companion.getTransactionForm() || pdfDocType == AppStrings.Companion.getRedeemForm() || pdfDocType == AppStrings.Companion.getCoolingConfirm()) {
            getPresenter().loadOrderForm();
        }
    }

    @Override
    public AuthPdfSignPresenter createPresenter() {
        return new AuthPdfSignPresenter();
    }

    /**
     * An Integer argument goes to putExtra's Serializable overload, so a null type passes through
     * as a null extra.
     */
    @Override
    public void openSuccess(Integer pdfDocType) {
        Intent intent = new Intent(this, AuthSuccessActivity.class);
        intent.putExtra("com.dalvedor.phwr.extra.PDF_DOC_TYPE", pdfDocType);
        intent.putExtra("com.dalvedor.phwr.extra.BACK_ACTIVITY", backActivity);
        intent.putExtra("com.dalvedor.phwr.extra.ORDER_OPERATION", orderOperation);
        startActivity(intent);
    }

    @Override
    public void onCodeEntered(String code) {
        Intrinsics.checkNotNullParameter(code, "code");
        // The dialog's checkbox state is sent with the code; it counts as false while no helper
        // exists.
        Boolean canTradeReserved = signHelper == null? false: signHelper.isCheckBoxChecked();
        getPresenter().checkSignCode(code, canTradeReserved);
    }

    @Override
    public void startSigning() {
        // Closes the verification dialog once the presenter begins signing.
        if (signHelper != null)
            signHelper.dismissDialog();
    }

    @Override
    public void setSignProgress(int progress) {
        // The progress value goes to the dialog as a countdown start.
        if (signHelper != null)
            signHelper.startCountDown(progress);
    }

    @Override
    public void openAutograph(GetInvestorInfo investorInfo, SignRequest operation) {
        Intent intent = new Intent(this, AuthAutographActivity.class);
        intent.putExtra("com.dalvedor.phwr.extra.INVESTOR_INFO", investorInfo);
        // This uses the field pdfDocType, while openSuccess uses the value it is given.
        intent.putExtra("com.dalvedor.phwr.extra.PDF_DOC_TYPE", pdfDocType);
        intent.putExtra("com.dalvedor.phwr.extra.SIGN_OPERATION", operation);
        intent.putExtra("com.dalvedor.phwr.extra.BACK_ACTIVITY", backActivity);
        intent.putExtra("com.dalvedor.phwr.extra.ORDER_OPERATION", orderOperation);
        startActivity(intent);
    }

    @Override
    public void initExtras(Bundle savedInstanceState) {
        pdfDocType = getIntent().getIntExtra("com.dalvedor.phwr.extra.PDF_DOC_TYPE", 0);
        fileId = getIntent().getStringExtra("com.dalvedor.phwr.extra.FILE_ID");
        orderId = getIntent().getStringExtra("com.dalvedor.phwr.extra.ORDER_ID");
        Object target = getIntent().getSerializableExtra("com.dalvedor.phwr.extra.BACK_ACTIVITY");
        // Keeps the value only when it is a Class; any other serializable value becomes null.
        backActivity = target instanceof Class? (Class<Object>) target: null;
        orderOperation = getIntent().getParcelableExtra("com.dalvedor.phwr.extra.ORDER_OPERATION");
        // A type with no branch here, such as a named file, keeps the activity's default title.
        if (pdfDocType == AppStrings.Companion.getInvestorForm()) {
            BaseView.DefaultImpls.setTitleRes$default(this, R.string.act_auth_pdf_sign_investor_form_title, false, 2, null);
        } else if (pdfDocType == AppStrings.Companion.getRiskEvaluate()) {
            BaseView.DefaultImpls.setTitleRes$default(this, R.string.act_auth_pdf_sign_risk_evaluate_title, false, 2, null);
        } else if (pdfDocType == AppStrings.Companion.getAppointRiskMatch()) {
            BaseView.DefaultImpls.setTitleRes$default(this, R.string.act_auth_pdf_sign_appoint_risk_match_title, false, 2, null);
        } else if (pdfDocType == AppStrings.Companion.getTransactionForm()) {
            BaseView.DefaultImpls.setTitleRes$default(this, R.string.act_auth_pdf_sign_transaction_form_title, false, 2, null);
        } else if (pdfDocType == AppStrings.Companion.getRiskReveal()) {
            BaseView.DefaultImpls.setTitleRes$default(this, R.string.act_auth_pdf_sign_risk_reveal_title, false, 2, null);
        } else if (pdfDocType == AppStrings.Companion.getFundContract()) {
            BaseView.DefaultImpls.setTitleRes$default(this, R.string.act_auth_pdf_sign_fund_contract_title, false, 2, null);
        } else if (pdfDocType == AppStrings.Companion.getCoolingConfirm()) {
            BaseView.DefaultImpls.setTitleRes$default(this, R.string.act_auth_pdf_sign_cooling_confirm_title, false, 2, null);
        } else if (pdfDocType == AppStrings.Companion.getSupplementContract()) {
            BaseView.DefaultImpls.setTitleRes$default(this, R.string.act_auth_pdf_sign_supplement_contract_title, false, 2, null);
        } else if (pdfDocType == AppStrings.Companion.getRedeemForm()) {
            BaseView.DefaultImpls.setTitleRes$default(this, R.string.act_auth_pdf_sign_redeem_form_title, false, 2, null);
        }

        // The base setup runs after the fields and title are set and before the layout is
        // inflated.
        super.initExtras(savedInstanceState);

        setContentView(R.layout.activity_auth_pdf_sign);
        View findViewById = findViewById(R.id.pdf_view);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.pdf_view)");
        setPdfView((PDFView) findViewById);
        getPdfView().useBestQuality(true);
        // The top tips container acts as the loading view; onPageChanged shows or hides it, and a
        // click on it jumps to the last page.
        setLoadingView(findViewById(R.id.container_top_tips));
        View findViewById2 = findViewById(R.id.container_tips);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(R.id.container_tips)");
        layoutTips = findViewById2;
        View findViewById3 = findViewById(R.id.btn_next_step);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(R.id.btn_next_step)");
        Button button = (Button) findViewById3;
        btnConfirm = button;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBtnConfirm");
            button = null;
        }
        button.setText(R.string.act_auth_pdf_sign_btn_confirm);
        Button confirmButton = btnConfirm;
        if (confirmButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBtnConfirm");
            confirmButton = null;
        }
        // INVISIBLE keeps the button's space in the layout until a load callback shows it.
        confirmButton.setVisibility(View.INVISIBLE);
        // Created last, so the views exist before any dialog can appear.
        signHelper = new SignVerifyDialogHelper(this, this);
    }

    @Override
    public void requestSignCode(String mobile, int printVerificationCode) {
        // The mobile number and the second value go to the dialog unchanged.
        if (signHelper != null)
            signHelper.showVerifyDialog(mobile, printVerificationCode);
    }

    @Override
    public void onNextStep() {
        // Reloads through the presenter with 0.
        getPresenter().reload(0);
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        // Logs under the tag "AuthPdfAgreementActivity" rather than this class's name.
        Logger.INSTANCE.log("AuthPdfAgreementActivity", "page = " + page + ", pageCount = " + pageCount);
        // Pages are zero-based, so with pageCount 5 the button enables at page 4.
        if (page + 1 == pageCount)
            btnConfirm.setEnabled(true);
        // The tips stay visible only while there are more than 2 pages and the end has not been
        // reached. With 2 pages they are hidden from the start; with 3 pages they show at page 0
        // and hide at page 2.
        if (pageCount > 2 && !btnConfirm.isEnabled()) {
            if (getLoadingView() != null)
                getLoadingView().setVisibility(View.VISIBLE);
        } else {
            if (getLoadingView() != null)
                getLoadingView().setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onAgreement(GetAgreementPdf pdfResponse) {
        Intrinsics.checkNotNullParameter(pdfResponse, "agreementPdf");
        // The base class handles the response first; then the tips and the button are shown. The
        // two callbacks below do the same for their own response types.
        super.onAgreement(pdfResponse);
        layoutTips.setVisibility(View.VISIBLE);
        btnConfirm.setVisibility(View.VISIBLE);
    }

    @Override
    public void onThirdAccountAgreement(ThirdAccountDownloadAgreementPdf pdfResponse) {
        Intrinsics.checkNotNullParameter(pdfResponse, "agreementPdf");
        super.onThirdAccountAgreement(pdfResponse);
        layoutTips.setVisibility(View.VISIBLE);
        btnConfirm.setVisibility(View.VISIBLE);
    }

    @Override
    public void onGetFundAgreement(GetFundAgreementPdf pdfResponse) {
        Intrinsics.checkNotNullParameter(pdfResponse, "agreementPdf");
        super.onGetFundAgreement(pdfResponse);
        layoutTips.setVisibility(View.VISIBLE);
        btnConfirm.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        if (v.getId() == R.id.container_top_tips) {
            // Scrolls, with animation, to the last page, index pageCount minus 1.
            getPdfView().jumpTo(getPdfView().getPageCount() - 1, true);
        } else if (v.getId() == R.id.btn_next_step) {
            // This local shadows the fileId field. The investor form takes its id from the
            // agreement response and the order forms from the fund agreement response. Risk
            // evaluate, risk reveal and the contracts leave it null, as does a response that has
            // not arrived yet.
            String fileId = null;
            if (pdfDocType == AppStrings.Companion.getInvestorForm()) {
                GetAgreementPdf agreementPdf = getAgreementPdf();
                fileId = agreementPdf == null? null: agreementPdf.getData();
            } else if (pdfDocType == AppStrings.Companion.getAppointRiskMatch() || pdfDocType == AppStrings.Companion.getTransactionForm() || pdfDocType == AppStrings.Companion.getCoolingConfirm() || pdfDocType == AppStrings.Companion.getRedeemForm()) {
                GetFundAgreementPdf fundAgreementPdf = getFundAgreementPdf();
                fileId = fundAgreementPdf == null? null: fundAgreementPdf.getData();
            }
            // confirmSign can receive null, as described above.
            getPresenter().confirmSign(fileId);
        }
    }

    @Override
    public void onShowSoft(View view) {
        Intrinsics.checkNotNullParameter(view, "v");
        // Opens the soft keyboard for the view the dialog passes in.
        showSoftKeyboard(view);
    }
}
