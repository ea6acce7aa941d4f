/*
 * Shows the institution certification checklist of face verification, digital certificate, seal
 * and account, and sends the user to the next unfinished step. showInvestorInfo stores the loaded
 * data in investorInfo and sets each row's state text and colour. The four status helpers read
 * flags from investorInfo and return null until it is set, so before loading every step counts as
 * not done. Button and row clicks compare these flags with "1" to pick a screen. Every launched
 * screen receives investorInfo and this class as its return target.
 */
package com.dalvedor.phwr.institution.cert.summary;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dalvedor.phwr.BaseActivity;
import com.dalvedor.phwr.R;
import com.dalvedor.phwr.auth.summary.GetInvestorInfo;
import com.dalvedor.phwr.auth.summary.TencentCloudRequest;
import com.dalvedor.phwr.institution.cert.account.InstitutionCertAccountActivity;
import com.dalvedor.phwr.institution.cert.digital.InstitutionCertDigitalActivity;
import com.dalvedor.phwr.institution.cert.fund.InstitutionCertFundActivity;
import com.dalvedor.phwr.institution.cert.seal.InstitutionCertSealActivity;
import com.dalvedor.phwr.institution.cert.success.InstitutionCertSuccessActivity;
import com.dalvedor.phwr.institution.info.InstitutionInfoActivity;
import com.dalvedor.phwr.widget.CItemDetailView;

import unnamed.AppNavigator;
import unnamed.BaseView;
import unnamed.FaceVerifyCallback;
import unnamed.FaceVerifyError;
import unnamed.FaceVerifyManager;
import unnamed.FaceVerifyResult;
import unnamed.InstitutionCertSummaryView;
import unnamed.InstitutionCertSummaryViewModel;
import unnamed.Logger;

/**
 * The activity is its own InstitutionCertSummaryView, so the view callbacks showInvestorInfo and
 * startFaceVerify are implemented here.
 */
public final class InstitutionCertSummaryActivity extends BaseActivity<InstitutionCertSummaryViewModel, InstitutionCertSummaryView>
        implements InstitutionCertSummaryView {

    public CItemDetailView faceVerifyView;
    public CItemDetailView certDigitalView;
    public CItemDetailView certSealView;
    public CItemDetailView certAccountView;
    public Button nextStepButton;

    /**
     * Stays null until showInvestorInfo runs; every step screen receives it as an extra.
     */
    public GetInvestorInfo investorInfo;

    @Override
    public void initExtras(final Bundle bundle) {
        BaseView.DefaultImpls.setTitleRes$default(this, R.string.act_institution_cert_summary_title, false, 2, null);

        setContentView(R.layout.activity_institution_cert_summary);
        faceVerifyView = findViewById(R.id.item_detail_face_verify);
        certDigitalView = findViewById(R.id.item_detail_cert_digital);
        certSealView = findViewById(R.id.item_detail_cert_seal);
        certAccountView = findViewById(R.id.item_detail_cert_account);

        nextStepButton = findViewById(R.id.btn_next_step);
        nextStepButton.setText(R.string.act_institution_cert_summary_btn_confirm);
        nextStepButton.setEnabled(true);
    }

    @Override
    public void initListeners() {
        faceVerifyView.setOnItemClickListener(this);
        certDigitalView.setOnItemClickListener(this);
        certSealView.setOnItemClickListener(this);
        certAccountView.setOnItemClickListener(this);
        nextStepButton.setOnClickListener(this);
    }

    @Override
    public InstitutionCertSummaryViewModel createPresenter() {
        return new InstitutionCertSummaryViewModel();
    }

    // Status values are null when no investor info or no data is loaded yet.
    private String infoStatus() {
        final GetInvestorInfo.InvestorInfoData data = investorInfo != null ? investorInfo.getData() : null;
        return data != null ? data.getExtInfoFlag() : null;
    }

    private String faceStatus() {
        final GetInvestorInfo.InvestorInfoData data = investorInfo != null ? investorInfo.getData() : null;
        return data != null ? data.getFaceCheckFlag() : null;
    }

    private String sealStatus() {
        final GetInvestorInfo.InvestorInfoData data = investorInfo != null ? investorInfo.getData() : null;
        return data != null ? data.getSealFlag() : null;
    }

    /**
     * Account flag values used below: "1" shows as done, "3" as under verification and routes to
     * the fund screen, "4" routes to the success screen.
     */
    private String accountStatus() {
        final GetInvestorInfo.InvestorInfoData data = investorInfo != null ? investorInfo.getData() : null;
        return data != null ? data.getAccountCheckRs() : null;
    }

    @Override
    public void onClick(final View v) {
        // Only the next-step button is handled here; rows report through onItemClick.
        if (v.getId() != R.id.btn_next_step) {
            return;
        }

        // Continue with the first step that is not yet completed ("1").
        if (!"1".equals(infoStatus())) {
            startInstitutionInfoActivity();
        } else if (!"1".equals(faceStatus())) {
            getPresenter().requestFaceVerify();
        } else if (!"1".equals(sealStatus())) {
            startSealActivity();
        } else {
            // Steps are checked in the order info, face, seal, so info "1", face "0", seal "0"
            // requests face verification first. Once all three are "1", the account flag picks the
            // screen.
            navigateToCertStep();
        }
    }

    @Override
    public void onItemClick(final CItemDetailView item) {
        if (item.getId() == R.id.item_detail_face_verify) {
            // On the face row, with face and info both not done, the info screen opens first. With
            // info "1" and face not done, verification is requested. With face already "1", the
            // click does nothing.
            if (!"1".equals(faceStatus())
                    && !"1".equals(infoStatus())) {
                startInstitutionInfoActivity();
            } else if (!"1".equals(faceStatus())) {
                getPresenter().requestFaceVerify();
            }
        } else if (item.getId() == R.id.item_detail_cert_digital) {
            // The digital certificate and seal rows respond only once face is "1", and the account
            // row only once seal is "1". Otherwise the click is ignored.
            if ("1".equals(faceStatus())) {
                openDigitalCertPage();
            }
        } else if (item.getId() == R.id.item_detail_cert_seal) {
            if ("1".equals(faceStatus())) {
                startSealActivity();
            }
        } else if (item.getId() == R.id.item_detail_cert_account) {
            if ("1".equals(sealStatus())) {
                navigateToCertStep();
            }
        }
    }

    public void navigateToCertStep() {
        final Intent intent = new Intent();
        intent.putExtra("com.dalvedor.phwr.extra.INVESTOR_INFO", investorInfo);
        // Lets the next screen, including InstitutionCertSuccessActivity, return to this summary.
        intent.putExtra("com.dalvedor.phwr.extra.BACK_ACTIVITY", InstitutionCertSummaryActivity.class);
        final Class<?> nextActivity;
        // "4" leads to the success screen and "3" to the fund screen. Anything else, including "1"
        // and null, leads to the account screen.
        if ("4".equals(accountStatus())) {
            nextActivity = InstitutionCertSuccessActivity.class;
        } else if ("3".equals(accountStatus())) {
            nextActivity = InstitutionCertFundActivity.class;
        } else {
            nextActivity = InstitutionCertAccountActivity.class;
        }
        intent.setClass(this, nextActivity);
        startActivity(intent);
    }

    @Override
    public void startFaceVerify(final String faceId, TencentCloudRequest tencentCloudRequest) {
        // The request object builds the verification parameters for the given faceId.
        Bundle data = tencentCloudRequest.buildVerifyBundle(faceId);
        Logger.Companion.info("AuthIdentitySubmitActivity", "WbCloudFaceVerifySdk initSdk");
        // The loading indicator stays up until onStart or onError hides it.
        showLoading();
        FaceVerifyManager.getInstance().start(this, data, new FaceVerifyCallback() {

            @Override
            public void onStart() {
                BaseView.DefaultImpls.hideLoading$default(InstitutionCertSummaryActivity.this, false, 1, null);
                // The result callback is registered only after verification has started.
                FaceVerifyManager.getInstance().setResultCallback(InstitutionCertSummaryActivity.this, result -> handleVerifyResult(result));
            }

            // A null or unsuccessful result, or a parsed similarity below 80, shows the failure
            // toast. For example "79.5" fails and "80" opens the digital certificate page.
            private void handleVerifyResult(FaceVerifyResult result) {
                // The face match is accepted from a similarity of 80 upward.
                if (result == null || !result.isSuccess()
                        || (Double.parseDouble(result.getSimilarity()) < 80)) {
                    showToastRes(R.string.act_institution_cert_summary_face_verify_fail);
                } else {
                    openDigitalCertPage();
                }
                // The manager is released after each result, whether or not it passed.
                FaceVerifyManager.getInstance().release();
            }

            @Override
            public void onError(FaceVerifyError error) {
                BaseView.DefaultImpls.hideLoading$default(InstitutionCertSummaryActivity.this, false, 1, null);
                // The error's own message is preferred; the generic failure toast is used only
                // when there is none.
                String msg = error != null ? error.getMessage() : null;
                if (msg != null) {
                    showMessage(msg);
                } else {
                    showToastRes(R.string.act_institution_cert_summary_face_verify_fail);
                }
            }

        });
    }

    @Override
    public void showInvestorInfo(final GetInvestorInfo investorInfo) {
        this.investorInfo = investorInfo;
        // INVISIBLE hides the button but keeps its layout space. A null investorInfo keeps the
        // button visible.
        nextStepButton.setVisibility(investorInfo != null && investorInfo.isAllChecked() ? View.INVISIBLE : View.VISIBLE);

        // The digital certificate row follows the face flag rather than a flag of its own, so both
        // rows change together.
        if ("1".equals(faceStatus())) {
            faceVerifyView.setDetail(getString(R.string.act_institution_cert_summary_state_cert));
            faceVerifyView.setDetailColor(AppNavigator.INSTANCE.getDoneColor());

            certDigitalView.setDetail(getString(R.string.act_institution_cert_summary_state_done));
            certDigitalView.setDetailColor(AppNavigator.INSTANCE.getDoneColor());
        } else {
            faceVerifyView.setDetail(getString(R.string.act_institution_cert_summary_state_wait));
            faceVerifyView.setDetailColor(AppNavigator.INSTANCE.getWaitColor());

            certDigitalView.setDetail(getString(R.string.act_institution_cert_summary_state_wait));
            certDigitalView.setDetailColor(AppNavigator.INSTANCE.getWaitColor());
        }

        if ("1".equals(sealStatus())) {
            certSealView.setDetail(getString(R.string.act_institution_cert_summary_state_done));
            certSealView.setDetailColor(AppNavigator.INSTANCE.getDoneColor());
        } else {
            certSealView.setDetail(getString(R.string.act_institution_cert_summary_state_wait));
            certSealView.setDetailColor(AppNavigator.INSTANCE.getWaitColor());
        }

        // Any value other than "1" or "3", such as "4" or null, shows the waiting state.
        if ("1".equals(accountStatus())) {
            certAccountView.setDetail(getString(R.string.act_institution_cert_summary_state_done));
            certAccountView.setDetailColor(AppNavigator.INSTANCE.getDoneColor());
        } else if ("3".equals(accountStatus())) {
            certAccountView.setDetail(getString(R.string.act_institution_cert_summary_state_verify));
            certAccountView.setDetailColor(AppNavigator.INSTANCE.getVerifyColor());
        } else {
            certAccountView.setDetail(getString(R.string.act_institution_cert_summary_state_wait));
            certAccountView.setDetailColor(AppNavigator.INSTANCE.getWaitColor());
        }
    }

    /**
     * The current investorInfo, possibly null, is passed on with this class as the return target.
     * The seal and info launchers below do the same.
     */
    public void openDigitalCertPage() {
        final Intent intent = new Intent(this, InstitutionCertDigitalActivity.class);
        intent.putExtra("com.dalvedor.phwr.extra.INVESTOR_INFO", investorInfo);
        intent.putExtra("com.dalvedor.phwr.extra.BACK_ACTIVITY", InstitutionCertSummaryActivity.class);
        startActivity(intent);
    }

    /**
     * Opened from the button once info and face are "1", or from the seal row once face is "1".
     */
    public void startSealActivity() {
        final Intent intent = new Intent(this, InstitutionCertSealActivity.class);
        intent.putExtra("com.dalvedor.phwr.extra.INVESTOR_INFO", investorInfo);
        intent.putExtra("com.dalvedor.phwr.extra.BACK_ACTIVITY", InstitutionCertSummaryActivity.class);
        startActivity(intent);
    }

    /**
     * Opened whenever the info flag is not "1" from the button, or from the face row while face
     * and info are both not done.
     */
    public void startInstitutionInfoActivity() {
        final Intent intent = new Intent(this, InstitutionInfoActivity.class);
        intent.putExtra("com.dalvedor.phwr.extra.INVESTOR_INFO", investorInfo);
        intent.putExtra("com.dalvedor.phwr.extra.BACK_ACTIVITY", InstitutionCertSummaryActivity.class);
        startActivity(intent);
    }

}
