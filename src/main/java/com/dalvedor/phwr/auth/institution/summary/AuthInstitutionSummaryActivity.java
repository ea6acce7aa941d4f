/*
 * Shows an institution's verification progress as a seven-row list and sends the user to the next
 * unfinished step. showInvestorInfo stores the investor record in investorInfo and turns its six
 * step flags, plus a completion marker, into dataList for the list. The button handler onClick and
 * the row handler in SummaryAdapterHelper both read that stored record and count a step as done
 * only when its flag equals "1". The face step goes through the presenter and showFaceId, which
 * runs FaceVerifyManager and uploads the similarity of a successful result; every other step opens
 * another activity with the record and this class as the back target.
 */
package com.dalvedor.phwr.auth.institution.summary;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dalvedor.library.widget.CRecyclerView;
import com.dalvedor.phwr.BaseActivity;
import com.dalvedor.phwr.R;
import com.dalvedor.phwr.auth.institution.basic.AuthInstitutionBasicActivity;
import com.dalvedor.phwr.auth.institution.material.AuthInstitutionMaterialActivity;
import com.dalvedor.phwr.auth.institution.tax.AuthInstitutionTaxActivity;
import com.dalvedor.phwr.auth.pdf.agreement.AuthPdfAgreementActivity;
import com.dalvedor.phwr.auth.pdf.sign.AuthPdfSignActivity;
import com.dalvedor.phwr.auth.summary.GetInvestorInfo;
import com.dalvedor.phwr.auth.summary.TencentCloudRequest;

import java.util.Arrays;
import java.util.List;

import unnamed.AppStrings;
import unnamed.BaseView;
import unnamed.FaceVerifyCallback;
import unnamed.FaceVerifyError;
import unnamed.FaceVerifyManager;
import unnamed.FaceVerifyPresenter;
import unnamed.FaceVerifyView;
import unnamed.HeaderFooterAdapter;
import unnamed.RecyclerListController;
import unnamed.SummaryListAdapter;

public final class AuthInstitutionSummaryActivity extends BaseActivity<FaceVerifyPresenter, FaceVerifyView> implements FaceVerifyView {

    /**
     * Created in initExtras; showInvestorInfo hands it each new status list.
     */
    public SummaryAdapterHelper adapterHelper;
    public Button btnNextStep;
    public GetInvestorInfo investorInfo;
    /**
     * Seven non-null status strings in row order: face, service agreement, answers, material,
     * accredited-investor PDF, tax, then the completion marker; a missing value becomes "".
     */
    public List<String> dataList;

    @Override
    public FaceVerifyPresenter createPresenter() {
        return new FaceVerifyPresenter();
    }

    @Override
    public void initExtras(Bundle savedInstanceState) {
        // Kotlin default-argument call: the boolean argument takes its default value
        BaseView.DefaultImpls.setTitleRes$default(this, R.string.act_auth_institution_summary_title, false, 2, null);
        // Must run before the findViewById calls below, or they find no views.
        setContentView(R.layout.activity_auth_summary);

        CRecyclerView recyclerView = findViewById(R.id.recycler_view);
        adapterHelper = new SummaryAdapterHelper(recyclerView);

        btnNextStep = findViewById(R.id.btn_next_step);
        btnNextStep.setText(R.string.act_auth_institution_summary_btn_confirm);
        btnNextStep.setEnabled(true);
    }

    @Override
    public void initListeners() {
        // The activity itself is the listener; onClick tells views apart by id.
        btnNextStep.setOnClickListener(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back from a step: onStart reloads the investor record, so the statuses follow.
        getPresenter().onStart();
    }

    @Override
    public void showFaceId(final String faceId, TencentCloudRequest tencentCloudRequest) {
        // The SDK bundle is built from faceId before the flow starts.
        Bundle bundle = tencentCloudRequest.buildVerifyBundle(faceId);
        // The loading indicator stays up until the SDK reports onStart or onError.
        showLoading();
        FaceVerifyManager.getInstance().start(this, bundle, new FaceVerifyCallback() {
            @Override
            public void onStart() {
                // Kotlin default-argument call: the boolean argument takes its default value
                BaseView.DefaultImpls.hideLoading$default(AuthInstitutionSummaryActivity.this, false, 1, null);
                // The result callback is registered only once the SDK has started. A non-null
                // successful result sends its similarity string to uploadFaceScore; anything else
                // shows the failure toast.
                FaceVerifyManager.getInstance().setResultCallback(AuthInstitutionSummaryActivity.this, result -> {
                    if (result != null && result.isSuccess()) {
                        String similarity = result.getSimilarity();
                        getPresenter().uploadFaceScore(similarity);
                    } else {
                        showToastRes(R.string.act_auth_summary_face_verify_fail);
                    }
                    // Runs after both outcomes, so the manager is released once per result.
                    FaceVerifyManager.getInstance().release();
                });
            }

            @Override
            public void onError(FaceVerifyError error) {
                BaseView.DefaultImpls.hideLoading$default(AuthInstitutionSummaryActivity.this, false, 1, null);
                // The SDK's own message is preferred; if the error or its message is null, the
                // generic failure toast is shown instead.
                String errorMsg = error != null ? error.getMessage() : null;
                if (errorMsg != null) {
                    showMessage(errorMsg);
                } else {
                    showToastRes(R.string.act_auth_summary_face_verify_fail);
                }
            }
        });
    }

    @Override
    public void showInvestorInfo(GetInvestorInfo info) {
        investorInfo = info;

        // last list entry marks the whole flow as completed
        String defaultStatus = "";
        // A qualified investor gets the completion marker "1" and no button. INVISIBLE keeps the
        // button's space in the layout.
        if (investorInfo.isQualified()) {
            btnNextStep.setVisibility(View.INVISIBLE);
            defaultStatus = "1";
        } else {
            btnNextStep.setVisibility(View.VISIBLE);
        }

        String faceStatus = "";
        String agreementStatus = "";
        String basicStatus = "";
        String materialStatus = "";
        String pdfStatus = "";
        String signStatus = "";

        // With null data all six statuses stay "", so every row shows as not done.
        GetInvestorInfo.InvestorInfoData data = investorInfo.getData();
        if (data != null) {
            faceStatus = data.getFaceCheckFlag();
            agreementStatus = data.getServiceAgreeFlag();
            basicStatus = data.getAnswerFlag();
            materialStatus = data.getExtInfoFlag();
            pdfStatus = data.getAccreditedInvestorFlag();
            signStatus = data.getTaxAgreeFlag();
            // Only signStatus is null-checked here; the other five are checked while the list is
            // built.
            if (signStatus == null) {
                signStatus = "";
            }
        }

        // The order must match the positions in onItemClick. Example: unqualified, face "1",
        // agreement null and the rest "0" gives ["1","","0","0","0","0",""].
        dataList = Arrays.asList(faceStatus != null ? faceStatus : "",
                agreementStatus != null ? agreementStatus : "",
                basicStatus != null ? basicStatus : "",
                materialStatus != null ? materialStatus : "",
                pdfStatus != null ? pdfStatus : "",
                signStatus,
                defaultStatus);

        adapterHelper.setData(dataList);
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored until showInvestorInfo has stored a record.
        if (v.getId() == R.id.btn_next_step && investorInfo != null) {
            // Starts the first step, in fixed order, whose flag is not "1". Example: face "1",
            // agreement "1", answer "0" opens startBasicInfo. With null data every check fails, so
            // the face flow starts. Only when all six flags are "1" does it fall through to
            // startPdfSign.
            if (!"1".equals(investorInfo.getData() == null ? null : investorInfo.getData().getFaceCheckFlag())) {
                getPresenter().requestToken();
            } else if (!"1".equals(investorInfo.getData() == null ? null : investorInfo.getData().getServiceAgreeFlag())) {
                startInstitutionAgreement();
            } else if (!"1".equals(investorInfo.getData() == null ? null : investorInfo.getData().getAnswerFlag())) {
                startBasicInfo();
            } else if (!"1".equals(investorInfo.getData() == null ? null : investorInfo.getData().getExtInfoFlag())) {
                startMaterial();
            } else if (!"1".equals(investorInfo.getData() == null ? null : investorInfo.getData().getAccreditedInvestorFlag())) {
                startPdfAgreement();
            } else if (!"1".equals(investorInfo.getData() == null ? null : investorInfo.getData().getTaxAgreeFlag())) {
                startTax();
            } else {
                startPdfSign();
            }
        }
    }

    @Override
    public void startInstitutionAgreement() {
        // Each start method passes the record and this class as BACK_ACTIVITY. This step and
        // startPdfAgreement open the same activity and differ only in PDF_DOC_TYPE.
        Intent intent = new Intent(AuthInstitutionSummaryActivity.this, AuthPdfAgreementActivity.class);
        intent.putExtra("com.dalvedor.phwr.extra.INVESTOR_INFO", investorInfo);
        intent.putExtra("com.dalvedor.phwr.extra.PDF_DOC_TYPE", AppStrings.INSTANCE.pdfInstitutionAgreementDocType());
        intent.putExtra("com.dalvedor.phwr.extra.BACK_ACTIVITY", AuthInstitutionSummaryActivity.class);
        startActivity(intent);
    }

    /**
     * Unlike the PDF steps, no document type is passed.
     */
    public final void startBasicInfo() {
        Intent intent = new Intent(AuthInstitutionSummaryActivity.this, AuthInstitutionBasicActivity.class);
        intent.putExtra("com.dalvedor.phwr.extra.BACK_ACTIVITY", AuthInstitutionSummaryActivity.class);
        intent.putExtra("com.dalvedor.phwr.extra.INVESTOR_INFO", investorInfo);
        startActivity(intent);
    }

    public final void startMaterial() {
        Intent intent = new Intent(AuthInstitutionSummaryActivity.this, AuthInstitutionMaterialActivity.class);
        intent.putExtra("com.dalvedor.phwr.extra.BACK_ACTIVITY", AuthInstitutionSummaryActivity.class);
        intent.putExtra("com.dalvedor.phwr.extra.INVESTOR_INFO", investorInfo);
        startActivity(intent);
    }

    public final void startPdfAgreement() {
        Intent intent = new Intent(AuthInstitutionSummaryActivity.this, AuthPdfAgreementActivity.class);
        intent.putExtra("com.dalvedor.phwr.extra.PDF_DOC_TYPE", AppStrings.INSTANCE.pdfAgreementDocType());
        intent.putExtra("com.dalvedor.phwr.extra.INVESTOR_INFO", investorInfo);
        intent.putExtra("com.dalvedor.phwr.extra.BACK_ACTIVITY", AuthInstitutionSummaryActivity.class);
        startActivity(intent);
    }

    public final void startTax() {
        Intent intent = new Intent(AuthInstitutionSummaryActivity.this, AuthInstitutionTaxActivity.class);
        intent.putExtra("com.dalvedor.phwr.extra.INVESTOR_INFO", investorInfo);
        intent.putExtra("com.dalvedor.phwr.extra.BACK_ACTIVITY", AuthInstitutionSummaryActivity.class);
        startActivity(intent);
    }

    /**
     * Reached from onClick only when all six flags equal "1".
     */
    public final void startPdfSign() {
        Intent intent = new Intent(AuthInstitutionSummaryActivity.this, AuthPdfSignActivity.class);
        intent.putExtra("com.dalvedor.phwr.extra.INVESTOR_INFO", investorInfo);
        intent.putExtra("com.dalvedor.phwr.extra.PDF_DOC_TYPE", AppStrings.INSTANCE.pdfSignDocType());
        intent.putExtra("com.dalvedor.phwr.extra.BACK_ACTIVITY", AuthInstitutionSummaryActivity.class);
        startActivity(intent);
    }

    /**
     * Binds the list to SummaryListAdapter and maps row taps onto the same steps as the button.
     */
    public final class SummaryAdapterHelper extends RecyclerListController<String> {

        public SummaryAdapterHelper(CRecyclerView recyclerView) {
            super(recyclerView);
        }

        @Override
        public HeaderFooterAdapter<String> createAdapter() {
            return new SummaryListAdapter(AuthInstitutionSummaryActivity.this);
        }

        @Override
        public void onItemClick(int position, View convertView) {
            // Taps from qualified investors do nothing. Row n opens its step only when the flags
            // of every earlier row are "1". For example, row 3 (material) needs the face,
            // agreement and answer flags, and row 6 needs all six. Unlike onClick, this lets the
            // user reopen a finished step as long as the steps before it are done.
            if (!investorInfo.isQualified()) {
                switch (position) {
                    // The face row needs no earlier step and always asks the presenter for a
                    // token.
                    case 0:
                        getPresenter().requestToken();
                        break;
                    case 1:
                        if ("1".equals(investorInfo.getData() == null ? null : investorInfo.getData().getFaceCheckFlag())) {
                            startInstitutionAgreement();
                        }
                        break;
                    case 2:
                        if ("1".equals(investorInfo.getData() == null ? null : investorInfo.getData().getFaceCheckFlag()) && "1".equals(investorInfo.getData() == null ? null : investorInfo.getData().getServiceAgreeFlag())) {
                            startBasicInfo();
                        }
                        break;
                    case 3:
                        if ("1".equals(investorInfo.getData() == null ? null : investorInfo.getData().getFaceCheckFlag()) && "1".equals(investorInfo.getData() == null ? null : investorInfo.getData().getServiceAgreeFlag()) && "1".equals(investorInfo.getData() == null ? null : investorInfo.getData().getAnswerFlag())) {
                            startMaterial();
                        }
                        break;
                    case 4:
                        if ("1".equals(investorInfo.getData() == null ? null : investorInfo.getData().getFaceCheckFlag()) && "1".equals(investorInfo.getData() == null ? null : investorInfo.getData().getServiceAgreeFlag()) && "1".equals(investorInfo.getData() == null ? null : investorInfo.getData().getAnswerFlag()) && "1".equals(investorInfo.getData() == null ? null : investorInfo.getData().getExtInfoFlag())) {
                            startPdfAgreement();
                        }
                        break;
                    case 5:
                        if ("1".equals(investorInfo.getData() == null ? null : investorInfo.getData().getFaceCheckFlag()) && "1".equals(investorInfo.getData() == null ? null : investorInfo.getData().getServiceAgreeFlag()) && "1".equals(investorInfo.getData() == null ? null : investorInfo.getData().getAnswerFlag()) && "1".equals(investorInfo.getData() == null ? null : investorInfo.getData().getExtInfoFlag()) && "1".equals(investorInfo.getData() == null ? null : investorInfo.getData().getAccreditedInvestorFlag())) {
                            startTax();
                        }
                        break;
                    case 6:
                        if ("1".equals(investorInfo.getData() == null ? null : investorInfo.getData().getFaceCheckFlag()) && "1".equals(investorInfo.getData() == null ? null : investorInfo.getData().getServiceAgreeFlag()) && "1".equals(investorInfo.getData() == null ? null : investorInfo.getData().getAnswerFlag()) && "1".equals(investorInfo.getData() == null ? null : investorInfo.getData().getExtInfoFlag()) && "1".equals(investorInfo.getData() == null ? null : investorInfo.getData().getAccreditedInvestorFlag()) && "1".equals(investorInfo.getData() == null ? null : investorInfo.getData().getTaxAgreeFlag())) {
                            startPdfSign();
                        }
                        break;
                    // Any other position, including any beyond the seventh row, does nothing.
                    default:
                        break;
                }
            }
        }
    }
}
