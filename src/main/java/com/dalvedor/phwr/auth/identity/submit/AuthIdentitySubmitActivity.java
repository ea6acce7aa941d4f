/*
 * Lets a user confirm or enter their real name, identity number and investor type, then moves them
 * on to face verification. initExtras reads an investor record from the launching intent: if the
 * name, identity number and both investor type fields are all non-empty, it shows them read-only;
 * otherwise it shows editable rows prefilled from whatever the record has. The next-step tap
 * either asks the presenter for face verification straight away or first checks the typed values
 * and hands them to the presenter. The presenter calls back through startFaceVerify,
 * showPdfAgreement and closePage. initListeners needs the views that initExtras looks up, so
 * initExtras must run first.
 */
package com.dalvedor.phwr.auth.identity.submit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dalvedor.phwr.BaseActivity;
import com.dalvedor.phwr.R;
import com.dalvedor.phwr.auth.pdf.agreement.AuthPdfAgreementActivity;
import com.dalvedor.phwr.auth.summary.GetInvestorInfo;
import com.dalvedor.phwr.auth.summary.TencentCloudRequest;
import com.dalvedor.phwr.widget.CItemBarView;
import com.dalvedor.phwr.widget.CItemDetailView;
import com.dalvedor.phwr.widget.CItemInputView;

import java.io.Serializable;

import unnamed.AppNavigator;
import unnamed.AppStrings;
import unnamed.AuthIdentitySubmitPresenter;
import unnamed.AuthIdentitySubmitView;
import unnamed.BaseView;
import unnamed.FaceVerifyCallback;
import unnamed.FaceVerifyError;
import unnamed.FaceVerifyManager;
import unnamed.FaceVerifyResult;
import kotlin.jvm.internal.Intrinsics;
import unnamed.InvestorTypePicker;
import unnamed.Logger;
import kotlin.text.StringsKt;

public final class AuthIdentitySubmitActivity extends BaseActivity<AuthIdentitySubmitPresenter, AuthIdentitySubmitView> implements AuthIdentitySubmitView {
    // True when real name, identity number and investor type are already on record
    public boolean infoFilled = true;

    /**
     * Created on the first tap of the investor type row and then reused, so later openings reuse
     * the same instance.
     */
    public InvestorTypePicker investorTypePicker;

    public Button submitButton;
    public CItemInputView lastNameView;
    public CItemInputView firstNameView;
    public CItemInputView identityNoInputView;
    public CItemDetailView realNameView;
    public CItemDetailView identityNoDetailView;
    public CItemBarView investorTypeView;

    /**
     * The current investor type selection, as two strings. It comes from the intent record in the
     * editable branch or from the picker. Both must be non-empty for the row to show a value and
     * for a submit to pass the check.
     */
    public String investorSubType;
    public String investorProdType;
    /**
     * Read from the intent and passed on unchanged to the agreement page; it is null when the
     * extra is missing or is not a Class.
     */
    public Class<Object> backActivityClass;

    @Override
    public void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        if (v.getId() == R.id.item_bar_investor_type) {
            hideSoftKeyboard(v);
            if (investorTypePicker == null) {
                this.investorTypePicker = new InvestorTypePicker(this, new InvestorTypePicker.OnSelectedListener() {
                    @Override
                    public void onSelected(String subTypeText, String prodTypeText) {
                        Intrinsics.checkNotNullParameter(subTypeText, "subTypeText");
                        Intrinsics.checkNotNullParameter(prodTypeText, "prodTypeText");
                        investorSubType = subTypeText;
                        investorProdType = prodTypeText;
                        updateInvestorTypeView();
                    }
                });
            }
            InvestorTypePicker picker = investorTypePicker;
            if (picker != null) {
                // The current selection is passed in so the picker opens on it; it may be null
                // before anything is chosen.
                picker.show(v, R.string.act_auth_identity_submit_investor_type_hint, investorSubType, investorProdType);
            }
        } else if (v.getId() == R.id.btn_next_step) {
            // With details already on record, no input is checked, because the input rows are
            // hidden in that case.
            if (infoFilled) {
                getPresenter().requestFaceVerify();
                return;
            }
            // Trimmed first, so text made only of spaces counts as empty.
            String lastNameText = StringsKt.trim(lastNameView.getDetail()).toString();
            String firstNameText = StringsKt.trim(firstNameView.getDetail()).toString();
            String identityNoText = StringsKt.trim(identityNoInputView.getDetail()).toString();
            // Each condition must hold. For example, an 18-character identity number with both
            // names and both type strings set passes, while a 17-character number or an empty
            // first name only shows the error toast and returns.
            if (lastNameText.length() <= 0 || firstNameText.length() <= 0 || identityNoText.length() != 18 || investorProdType == null || investorProdType.length() <= 0 || investorSubType == null || investorSubType.length() <= 0) {
                showToastRes(R.string.act_auth_identity_submit_error_tips);
                return;
            }
            // The page stays open here; anything that happens next reaches it through the callback
            // methods below.
            getPresenter().setNameAndIdentityCard(lastNameText, firstNameText, identityNoText, investorSubType, investorProdType);
        }
    }

    @Override
    public void showPdfAgreement(GetInvestorInfo investorInfo) {
        // Opens the agreement page with the investor record, a document type from AppStrings and
        // the back class. This page is not finished, so it stays on the back stack.
        Intrinsics.checkNotNullParameter(investorInfo, "investorInfo");
        Intent intent = new Intent(this, AuthPdfAgreementActivity.class);
        intent.putExtra("com.dalvedor.phwr.extra.INVESTOR_INFO", investorInfo);
        intent.putExtra("com.dalvedor.phwr.extra.PDF_DOC_TYPE", AppStrings.INSTANCE.getNetworkServiceType());
        intent.putExtra("com.dalvedor.phwr.extra.BACK_ACTIVITY", backActivityClass);
        startActivity(intent);
    }

    @Override
    public void closePage() {
        // Used by the face verification failure paths, so a failed check leaves this page.
        finish();
    }

    @Override
    public void startFaceVerify(String faceId, TencentCloudRequest tencentCloudRequest) {
        Intrinsics.checkNotNullParameter(faceId, "faceId");
        Intrinsics.checkNotNullParameter(tencentCloudRequest, "tencentCloudRequest");
        Bundle bundle = tencentCloudRequest.buildVerifyBundle(faceId);
        Logger.INSTANCE.log("AuthIdentitySubmitActivity", "WbCloudFaceVerifySdk initSdk");
        showLoading();
        FaceVerifyManager.getInstance().start(this, bundle, new FaceVerifyCallback() {
            @Override
            public void onStart() {
                // The result callback is registered only after the SDK reports that it started. A
                // start that fails goes to onError and never reaches this callback.
                BaseView.DefaultImpls.hideLoading$default(AuthIdentitySubmitActivity.this, false, 1, null);
                FaceVerifyManager manager = FaceVerifyManager.getInstance();
                AuthIdentitySubmitActivity activity = AuthIdentitySubmitActivity.this;
                manager.setResultCallback(activity, (FaceVerifyResult result) -> {
                    // Only a non-null, successful result uploads the similarity score. A null or
                    // failed result shows the failure toast and closes the page.
                    if (result != null && result.isSuccess()) {
                        String similarity = result.getSimilarity();
                        activity.getPresenter().uploadFaceScore(similarity);
                    } else {
                        activity.showToastRes(R.string.act_auth_summary_face_verify_fail);
                        activity.closePage();
                    }
                    // Runs after both the success and the failure handling, so each result ends
                    // the manager session.
                    FaceVerifyManager.getInstance().release();
                });
            }

            @Override
            public void onError(FaceVerifyError error) {
                AuthIdentitySubmitActivity activity = AuthIdentitySubmitActivity.this;
                String message = null;
                BaseView.DefaultImpls.hideLoading$default(activity, false, 1, null);
                if (error != null) {
                    message = error.getMessage();
                }
                if (message != null) {
                    activity.showMessage(message);
                } else {
                    activity.showToastRes(R.string.act_auth_summary_face_verify_fail);
                }
                activity.closePage();
            }
        });
    }

    @Override
    public AuthIdentitySubmitPresenter createPresenter() {
        // Each call builds a new presenter.
        return new AuthIdentitySubmitPresenter();
    }

    @Override
    public void initExtras(Bundle savedInstanceState) {
        BaseView.DefaultImpls.setTitleRes$default(this, R.string.act_auth_identity_submit_title, false, 2, null);
        Serializable temp = getIntent().getSerializableExtra("com.dalvedor.phwr.extra.INVESTOR_INFO");
        // A missing extra or one of another type gives null, which sends setup into the editable
        // branch.
        GetInvestorInfo investorInfo = temp instanceof GetInvestorInfo ? (GetInvestorInfo) temp : null;
        temp = getIntent().getSerializableExtra("com.dalvedor.phwr.extra.BACK_ACTIVITY");
        backActivityClass = temp instanceof Class ? (Class) temp : null;
        // The layout must be set before the findViewById calls below, or they would find nothing.
        setContentView(R.layout.activity_auth_identity_submit);
        this.lastNameView = findViewById(R.id.item_input_last_name);
        this.firstNameView = findViewById(R.id.item_input_first_name);
        this.realNameView = findViewById(R.id.item_detail_real_name);
        this.identityNoDetailView = findViewById(R.id.item_detail_identity_no);
        this.identityNoInputView = findViewById(R.id.item_input_identity_no);
        this.investorTypeView = findViewById(R.id.item_bar_investor_type);
        CItemDetailView cItemDetailView;
        CItemInputView cItemInputView;
        CItemInputView inputView;
        // The negated OR means that all four of real name, identity number, subtype and prod type
        // are non-empty. For example, a record with a name and number but an empty subtype goes to
        // the editable branch instead.
        if (!(investorInfo == null || investorInfo.getData() == null || investorInfo.getData().getRealname() == null || investorInfo.getData().getRealname().length() <= 0 ||
                investorInfo.getData().getIdentityCardNo() == null || investorInfo.getData().getIdentityCardNo().length() <= 0 ||
                investorInfo.getData().getInvestorSubtype() == null || investorInfo.getData().getInvestorSubtype().length() <= 0 ||
                investorInfo.getData().getInvestorProdType() == null || investorInfo.getData().getInvestorProdType().length() <= 0)) {
            this.infoFilled = true;
            cItemInputView = this.lastNameView;
            if (cItemInputView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mLastNameInputView");
                cItemInputView = null;
            }
            // Hidden rows take no space.
            cItemInputView.setVisibility(View.GONE);
            inputView = this.firstNameView;
            if (inputView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mFirstNameInputView");
                inputView = null;
            }
            inputView.setVisibility(View.GONE);
            inputView = this.identityNoInputView;
            if (inputView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mIdentityNoInputView");
                inputView = null;
            }
            inputView.setVisibility(View.GONE);
            CItemBarView cItemBarView = this.investorTypeView;
            if (cItemBarView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mInvestorTypeItemView");
                cItemBarView = null;
            }
            cItemBarView.setVisibility(View.GONE);
            cItemDetailView = this.realNameView;
            if (cItemDetailView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mRealNameItemView");
                cItemDetailView = null;
            }
            // Fills the read-only rows with the stored name and identity number.
            cItemDetailView.setDetail(investorInfo != null && investorInfo.getData() != null ? investorInfo.getData().getRealname() : null);
            cItemDetailView = this.identityNoDetailView;
            if (cItemDetailView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mIdentityNoItemView");
                cItemDetailView = null;
            }
            cItemDetailView.setDetail(investorInfo != null && investorInfo.getData() != null ? investorInfo.getData().getIdentityCardNo() : null);
        } else {
            // Also reached when there is no record at all. The input rows are then prefilled with
            // null, and the record's last name and first name are used in place of the combined
            // real name.
            this.infoFilled = false;
            cItemInputView = this.lastNameView;
            if (cItemInputView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mLastNameInputView");
                cItemInputView = null;
            }
            cItemInputView.setDetail(investorInfo != null && investorInfo.getData() != null ? investorInfo.getData().getLastName() : null);
            cItemInputView = this.firstNameView;
            if (cItemInputView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mFirstNameInputView");
                cItemInputView = null;
            }
            cItemInputView.setDetail(investorInfo != null && investorInfo.getData() != null ? investorInfo.getData().getFirstName() : null);
            cItemInputView = this.identityNoInputView;
            if (cItemInputView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mIdentityNoInputView");
                cItemInputView = null;
            }
            cItemInputView.setDetail(investorInfo != null && investorInfo.getData() != null ? investorInfo.getData().getIdentityCardNo() : null);
            // The stored type is copied into the fields so the row shows it and the picker opens
            // on it.
            investorSubType = investorInfo != null && investorInfo.getData() != null ? investorInfo.getData().getInvestorSubtype() : null;
            investorProdType = investorInfo != null && investorInfo.getData() != null ? investorInfo.getData().getInvestorProdType() : null;
            updateInvestorTypeView();
            cItemDetailView = this.realNameView;
            if (cItemDetailView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mRealNameItemView");
                cItemDetailView = null;
            }
            // In this branch only the editable rows stay visible.
            cItemDetailView.setVisibility(View.GONE);
            cItemDetailView = this.identityNoDetailView;
            if (cItemDetailView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mIdentityNoItemView");
                cItemDetailView = null;
            }
            cItemDetailView.setVisibility(View.GONE);
        }
        View respond = findViewById(R.id.btn_next_step);
        // Throws if the layout has no view with this id.
        Intrinsics.checkNotNullExpressionValue(respond, "findViewById(R.id.btn_next_step)");
        this.submitButton = (Button) respond;
        Button button = this.submitButton;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBtnSubmit");
            button = null;
        }
        // The button is enabled and labelled the same way in both branches.
        button.setEnabled(true);
        button = this.submitButton;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBtnSubmit");
            button = null;
        }
        button.setText(R.string.act_auth_identity_submit_btn);
    }

    @Override
    public void initListeners() {
        CItemBarView cItemBarView = this.investorTypeView;
        Button button = null;
        if (cItemBarView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mInvestorTypeItemView");
            cItemBarView = null;
        }
        cItemBarView.setOnClickListener(this);
        button = this.submitButton;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBtnSubmit");
        }
        button.setOnClickListener(this);
    }

    public final void updateInvestorTypeView() {
        CItemBarView cItemBarView;
        // If either type string is empty, neither branch below runs and the code falls through to
        // the hint.
        if (investorSubType != null && investorSubType.length() > 0 && investorProdType != null && investorProdType.length() > 0) {
            // Prod type "1" selects the normal text and "2" the professor text, each formatted
            // with the subtype. Any other value, for example "3" with subtype "A", falls through
            // to the hint.
            if (Intrinsics.areEqual(investorProdType, "1")) {
                cItemBarView = this.investorTypeView;
                if (cItemBarView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mInvestorTypeItemView");
                    cItemBarView = null;
                }
                cItemBarView.setDetailTextWithColor(getString(R.string.act_auth_identity_submit_investor_type_normal, investorSubType), AppNavigator.INSTANCE.getTextColor());
                return;
            } else if (Intrinsics.areEqual(investorProdType, "2")) {
                cItemBarView = this.investorTypeView;
                if (cItemBarView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mInvestorTypeItemView");
                    cItemBarView = null;
                }
                cItemBarView.setDetailTextWithColor(getString(R.string.act_auth_identity_submit_investor_type_professor, investorSubType), AppNavigator.INSTANCE.getTextColor());
                return;
            }
        }
        cItemBarView = this.investorTypeView;
        if (cItemBarView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mInvestorTypeItemView");
            cItemBarView = null;
        }
        // The hint text is shown in the hint color, not the normal text color, so an empty
        // selection looks different.
        cItemBarView.setDetailResourceWithColor(R.string.act_auth_identity_submit_investor_type_hint, AppNavigator.INSTANCE.getHintColor());
    }

    public static final void refreshInvestorType(AuthIdentitySubmitActivity activity) {
        // Redraws the row from the current fields without changing the selection.
        activity.updateInvestorTypeView();
    }

    public static final void setProdType(AuthIdentitySubmitActivity activity, String prodType) {
        // This does not refresh the row; call refreshInvestorType afterwards to show the change.
        activity.investorProdType = prodType;
    }

    public static final void setSubType(AuthIdentitySubmitActivity activity, String subType) {
        activity.investorSubType = subType;
    }
}
