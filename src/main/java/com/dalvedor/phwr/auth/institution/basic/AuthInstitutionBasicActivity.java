/*
 * Shows and edits an institution investor's basic details. initExtras reads the investor info and
 * back-target class from the launching intent, inflates the layout and prefills every field. The
 * set* methods keep the stored strings and the on-screen detail text in step. initListeners routes
 * taps to onClick, which either opens lazily built pickers for institution type, business range
 * and identity validity, or validates the form and hands the values to the presenter's submit.
 * Picker callbacks and the forever toggle write back into institutionType, businessRange and
 * identityValidDate, the fields that validation reads, and goToNextPage forwards the investor info
 * and back target to the charge screen.
 */
package com.dalvedor.phwr.auth.institution.basic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dalvedor.phwr.BaseActivity;
import com.dalvedor.phwr.R;
import com.dalvedor.phwr.auth.institution.charge.AuthInstitutionChargeActivity;
import com.dalvedor.phwr.auth.investor.info.CItemIdentityValidView;
import com.dalvedor.phwr.auth.summary.GetInvestorInfo;
import com.dalvedor.phwr.widget.CItemBarView;
import com.dalvedor.phwr.widget.CItemDetailView;
import com.dalvedor.phwr.widget.CItemInputView;

import java.io.Serializable;

import unnamed.AppNavigator;
import unnamed.AuthInstitutionBasicPresenter;
import unnamed.AuthInstitutionBasicView;
import unnamed.FormatUtils;
import unnamed.IdentityValidDatePicker;
import unnamed.RelationPickerDialog;
import unnamed.BaseView;

public final class AuthInstitutionBasicActivity extends BaseActivity<AuthInstitutionBasicPresenter, AuthInstitutionBasicView> implements AuthInstitutionBasicView, IdentityValidDatePicker.DatePickListener {

    /**
     * Screen opened by the left button and forwarded to the next page; stays null when the
     * launching intent carries no Class under the back-activity key.
     */
    public Class<Object> backActivity;

    /**
     * Investor data from the launching intent, used to prefill fields and forwarded as is; it may
     * be null, so every prefill checks both it and its getData().
     */
    public GetInvestorInfo investorInfo;

    public Button btnNextStep;
    public CItemBarView institutionTypeItemBar;
    public CItemIdentityValidView identityValidForeverView;
    public CItemBarView identityValidDurationItemView;
    public CItemInputView qualificationProveInputView;
    public CItemInputView qualificationNumberInputView;
    public EditText etRegisterCapital;
    public CItemBarView businessRangeItemBar;
    public CItemInputView shareHolderInputView;
    public CItemInputView registerAddressInputView;
    public CItemInputView workOfficeAddressInputView;

    public RelationPickerDialog institutionTypeDialog;
    public RelationPickerDialog businessRangeDialog;
    public IdentityValidDatePicker identityValidPicker;

    public String institutionType;
    /**
     * Empty means no validity has been chosen; otherwise it holds a picked date, or foreverDate
     * while the forever toggle is on. It starts as "" so the length checks in onClick and
     * setIdentityValidDate never meet null.
     */
    public String identityValidDate = "";
    // Date value that stands for an identity that is valid forever
    public String foreverDate = "2099-12-31";
    public String businessRange;

    @Override
    @SuppressWarnings("unchecked")
    public void initExtras(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // A null intent or an absent extra leaves investorInfo null; an extra of another type
        // would throw ClassCastException at this cast.
        investorInfo = (GetInvestorInfo) (intent == null ? null : intent.getSerializableExtra("com.dalvedor.phwr.extra.INVESTOR_INFO"));
        Serializable backActivity_ = getIntent().getSerializableExtra("com.dalvedor.phwr.extra.BACK_ACTIVITY");
        // instanceof rejects both null and non-Class extras, so backActivity keeps its null
        // default in those cases.
        if (backActivity_ instanceof Class) {
            backActivity = (Class<Object>) backActivity_;
        }

        BaseView.DefaultImpls.setTitleRes$default(this, R.string.act_auth_institution_basic_title, false, 2, null);
        // The layout must be set before the findViewById calls below, or they would return null.
        setContentView(R.layout.activity_auth_institution_basic);
        CItemDetailView detailInstitutionNameView = findViewById(R.id.item_detail_institution_name);
        detailInstitutionNameView.setDetail(investorInfo != null && investorInfo.getData() != null ? investorInfo.getData().getOrgName() : null);
        institutionTypeItemBar = findViewById(R.id.item_bar_institution_type);
        setInstitutionType(investorInfo != null && investorInfo.getData() != null ? investorInfo.getData().getOrgType() : null);

        CItemDetailView detailIdentityTypeView = findViewById(R.id.item_detail_institution_identity_type);
        detailIdentityTypeView.setDetail(investorInfo != null && investorInfo.getData() != null ? investorInfo.getData().getOrgIdType() : null);
        CItemDetailView detailIdentityNoView = findViewById(R.id.item_detail_institution_identity_no);
        detailIdentityNoView.setDetail(investorInfo != null && investorInfo.getData() != null ? investorInfo.getData().getOrgIdNo() : null);

        identityValidDurationItemView = findViewById(R.id.item_bar_identity_valid_duration);
        identityValidForeverView =  findViewById(R.id.item_identity_valid);
        // A null end date becomes "" because setIdentityValidDate calls length() without a null
        // check.
        setIdentityValidDate(investorInfo != null && investorInfo.getData() != null && investorInfo.getData().getOrgIdCardEndDate() != null ? investorInfo.getData().getOrgIdCardEndDate() : "");
        qualificationProveInputView = findViewById(R.id.item_input_qualification_prove);
        qualificationProveInputView.setDetail(investorInfo != null && investorInfo.getData() != null ? investorInfo.getData().getOrgCertType() : null);
        qualificationNumberInputView = findViewById(R.id.item_input_qualification_number);
        qualificationNumberInputView.setDetail(investorInfo != null && investorInfo.getData() != null ? investorInfo.getData().getOrgCertNo() : null);
        etRegisterCapital = findViewById(R.id.et_input_register_capital);
        int registerCapital = investorInfo != null && investorInfo.getData() != null ? investorInfo.getData().getRegisteredCapital() : 0;
        // Zero or negative capital, including the no-data case, leaves the field empty instead of
        // showing a number, so the empty check in onClick then requires the user to fill it.
        if (registerCapital > 0) {
            etRegisterCapital.setText(String.valueOf(registerCapital));
        }
        businessRangeItemBar = findViewById(R.id.item_bar_business_range);
        setBusinessRange(investorInfo != null && investorInfo.getData() != null ? investorInfo.getData().getBusinessScope() : null);
        shareHolderInputView = findViewById(R.id.item_input_share_holder);
        shareHolderInputView.setDetail(investorInfo != null && investorInfo.getData() != null ? investorInfo.getData().getActualController() : null);
        registerAddressInputView = findViewById(R.id.item_input_register_address);
        registerAddressInputView.setDetail(investorInfo != null && investorInfo.getData() != null ? investorInfo.getData().getRegisteredAddress() : null);
        workOfficeAddressInputView = findViewById(R.id.item_input_work_office_address);
        workOfficeAddressInputView.setDetail(investorInfo != null && investorInfo.getData() != null ? investorInfo.getData().getBusinessAddress() : null);

        btnNextStep = findViewById(R.id.btn_next_step);
        btnNextStep.setEnabled(true);
        btnNextStep.requestFocus();
    }

    /**
     * Stores the value and shows it in the selected color, or falls back to the hint text in the
     * hint color when it is null or empty, so the bar never shows a blank detail.
     */
    public final void setInstitutionType(String institutionType) {
        this.institutionType = institutionType;
        if (institutionType != null && institutionType.length() > 0) {
            institutionTypeItemBar.setDetailTextWithColor(institutionType, AppNavigator.INSTANCE.getSelectedColor());
        } else {
            institutionTypeItemBar.setDetailResourceWithColor(R.string.act_auth_institution_basic_type_hint, AppNavigator.INSTANCE.getHintColor());
        }
    }

    /**
     * Three cases: "" shows the hint and turns the forever toggle off; foreverDate shows the hint
     * but turns the toggle on instead of printing the date; anything else, e.g. "2030-05-01", is
     * shown in the detail color with the toggle off. The argument must not be null.
     */
    public final void setIdentityValidDate(String identityValidDate) {
        this.identityValidDate = identityValidDate;
        if (identityValidDate.length() > 0) {
            if (foreverDate.equals(identityValidDate)) {
                identityValidDurationItemView.setDetailResourceWithColor(R.string.act_auth_investor_info_identity_valid_duration_hint, AppNavigator.INSTANCE.getHintColor());
                identityValidForeverView.setValidForever(true);
            } else {
                identityValidDurationItemView.setDetailTextWithColor(identityValidDate, AppNavigator.INSTANCE.getDetailColor());
                identityValidForeverView.setValidForever(false);
            }
        } else {
            identityValidDurationItemView.setDetailResourceWithColor(R.string.act_auth_investor_info_identity_valid_duration_hint, AppNavigator.INSTANCE.getHintColor());
            identityValidForeverView.setValidForever(false);
        }
    }

    /**
     * Same pattern as setInstitutionType, except that a chosen range is drawn in the detail color
     * rather than the selected color.
     */
    public final void setBusinessRange(String businessRange) {
        this.businessRange = businessRange;
        if (businessRange != null && businessRange.length() > 0) {
            businessRangeItemBar.setDetailTextWithColor(businessRange, AppNavigator.INSTANCE.getDetailColor());
        } else {
            businessRangeItemBar.setDetailResourceWithColor(R.string.act_auth_institution_basic_business_range_hint, AppNavigator.INSTANCE.getHintColor());
        }
    }

    @Override
    public void initListeners() {
        // Registers the activity itself; onClick tells the sources apart by view id. This must run
        // after initExtras has looked up the views, otherwise these fields are still null.
        institutionTypeItemBar.setOnClickListener(this);
        identityValidDurationItemView.setOnClickListener(this);
        identityValidForeverView.setOnIdentityValidListener(this);
        businessRangeItemBar.setOnClickListener(this);
        btnNextStep.setOnClickListener(this);
    }

    @Override
    public AuthInstitutionBasicPresenter createPresenter() {
        return new AuthInstitutionBasicPresenter();
    }

    @Override
    public void goToNextPage() {
        // Passes the same investor info and back target on, so the charge screen receives the same
        // data and can return to the same place.
        Intent intent = new Intent(this, AuthInstitutionChargeActivity.class);
        intent.putExtra("com.dalvedor.phwr.extra.INVESTOR_INFO", investorInfo);
        intent.putExtra("com.dalvedor.phwr.extra.BACK_ACTIVITY", backActivity);
        startActivity(intent);
    }

    @Override
    public void onLeftClick() {
        // Opens the screen named in the launching intent; backActivity may be null if none was
        // passed.
        AppNavigator.INSTANCE.openActivity(this, backActivity);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.item_bar_institution_type) {
            hideSoftKeyboard(v);
            // Built on the first tap and reused afterwards; the callback goes through
            // setInstitutionType so the stored value and the bar text change together.
            if (institutionTypeDialog == null) {
                institutionTypeDialog = new RelationPickerDialog(this, new RelationPickerDialog.RelationSelectListener() {
                    @Override
                    public void onRelationSelected(int id, String value) {
                        setInstitutionType(value);
                    }
                });
            }
            if (institutionTypeDialog != null) {
                // The current type is passed as the preselection, or "" when none has been chosen
                // yet.
                institutionTypeDialog.show(btnNextStep, R.string.act_auth_institution_basic_type_dialog_title,
                        getResources().getStringArray(R.array.act_auth_institution_type_list),
                        institutionType != null ? institutionType : "");
            }

        } else if (v.getId() == R.id.item_bar_identity_valid_duration) {
            hideSoftKeyboard(v);
            if (identityValidPicker == null) {
                identityValidPicker = new IdentityValidDatePicker(this, this);
            }
            if (identityValidPicker != null) {
                // The third argument tells the picker whether the forever date is currently
                // active.
                identityValidPicker.show(btnNextStep, identityValidDate, foreverDate.equals(identityValidDate));
            }
        } else if (v.getId() == R.id.item_bar_business_range) {
            hideSoftKeyboard(v);
            // Created lazily like the type dialog; its callback goes through setBusinessRange so
            // the stored value and the display stay in step.
            if (businessRangeDialog == null) {
                businessRangeDialog = new RelationPickerDialog(this, new RelationPickerDialog.RelationSelectListener() {
                    @Override
                    public void onRelationSelected(int id, String value) {
                        setBusinessRange(value);
                    }
                });
            }
            if (businessRangeDialog != null) {
                businessRangeDialog.show(btnNextStep, R.string.act_auth_institution_basic_business_range_dialog_title,
                        getResources().getStringArray(R.array.act_auth_institution_business_range_list),
                        businessRange != null ? businessRange : "");
            }

        } else if (v.getId() == R.id.btn_next_step) {
            // Validity is checked first and has its own tip; an empty value means neither a date
            // nor the forever toggle was set.
            if (identityValidDate.length() == 0) {
                showTip(R.string.act_auth_institution_basic_identity_valid_error_tips);
                return;
            }
            // Every other field must be non-empty; any blank one yields the single general tip,
            // which does not say which field is missing.
            if (institutionType == null || institutionType.length() == 0
                || qualificationProveInputView.getDetail().length() == 0
                || qualificationNumberInputView.getDetail().length() == 0
                || etRegisterCapital.getText().toString().length() == 0
                || businessRange == null || businessRange.length() == 0
                || shareHolderInputView.getDetail().length() == 0
                || registerAddressInputView.getDetail().length() == 0
                || workOfficeAddressInputView.getDetail().length() == 0) {
                showTip(R.string.act_auth_institution_basic_error_tips);
                return;
            }
            // Non-empty text such as "0" passes the check above, so the parsed number is tested on
            // its own, and anything not above zero gets the same general tip.
            int registerCapital = FormatUtils.parseInt(etRegisterCapital.getText().toString());
            if (registerCapital <= 0) {
                showTip(R.string.act_auth_institution_basic_error_tips);
                return;
            }
            // Reached only when all checks pass; capital goes to the presenter as an int, and
            // identityValidDate may equal foreverDate.
            getPresenter().submit(institutionType, identityValidDate, qualificationProveInputView.getDetail(),
                    qualificationNumberInputView.getDetail(), registerCapital,
                    businessRange, shareHolderInputView.getDetail(), registerAddressInputView.getDetail(),
                    workOfficeAddressInputView.getDetail());
        }
    }

    @Override
    public void onValidForeverChanged(boolean valid) {
        // Turning forever on stores foreverDate and resets the duration bar to its hint; turning
        // it off only clears the stored date, so the next-step check then asks for a validity
        // again.
        if (valid) {
            this.identityValidDate = foreverDate;
            identityValidDurationItemView.setDetailResourceWithColor(R.string.act_auth_investor_info_identity_valid_duration_hint, AppNavigator.INSTANCE.getHintColor());
        } else {
            this.identityValidDate = "";
        }

    }

    @Override
    public void onDatePicked(String date) {
        // Delegates so that picked dates go through the same three-way display logic as the
        // prefill.
        setIdentityValidDate(date);
    }


}
