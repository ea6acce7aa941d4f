/*
 * Shows a corporation representative's details from a GetInvestorInfo extra. It also lets the user
 * set an identity validity end date and edit six contact fields, then hands all seven values to
 * the presenter. initExtras reads the extras and then builds the views, so initListeners needs it
 * to have run first or the views it wires are null. The chosen end date lives in
 * mIdentityValidDate, which is written by the stored data, the date picker through onDatePicked
 * and the valid-forever toggle. updateIdentityValid keeps the duration bar text and the forever
 * checkbox in step with that date. goToHandler forwards the same extras to the handler step.
 */
package com.dalvedor.phwr.auth.institution.charge;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dalvedor.phwr.BaseActivity;
import com.dalvedor.phwr.R;
import com.dalvedor.phwr.auth.institution.handler.AuthInstitutionHandlerActivity;
import com.dalvedor.phwr.auth.investor.info.CItemIdentityValidView;
import com.dalvedor.phwr.auth.summary.GetInvestorInfo;
import com.dalvedor.phwr.widget.CItemBarView;
import com.dalvedor.phwr.widget.CItemDetailView;
import com.dalvedor.phwr.widget.CItemInputView;

import java.io.Serializable;

import unnamed.AuthInstitutionChargePresenter;
import unnamed.AuthInstitutionChargeView;
import unnamed.DataFormatter;
import unnamed.IdentityValidDatePicker;
import unnamed.AppNavigator;
import unnamed.BaseView;

public final class AuthInstitutionChargeActivity extends BaseActivity<AuthInstitutionChargePresenter, AuthInstitutionChargeView> implements AuthInstitutionChargeView, IdentityValidDatePicker.DatePickListener {
    public Button mBtnNextStep;
    public GetInvestorInfo mInvestorInfo;
    public Class<Object> mBackActivity;
    public CItemBarView mIdentityValidDurationItemView;
    public CItemIdentityValidView mIdentityValidForeverView;
    /**
     * An empty string means no end date has been chosen, and the next-step check refuses to submit
     * while it stays empty.
     */
    public String mIdentityValidDate = "";
    /**
     * Sentinel end date that stands for a document valid forever; onClick and updateIdentityValid
     * compare against it by string equality.
     */
    public String mForeverDate = "2099-12-31";

    /**
     * Created on the first tap of the duration bar and reused for later taps.
     */
    public IdentityValidDatePicker mIdentityValidDatePicker;
    public CItemInputView mPositionInputView;
    public CItemInputView mEmailInputView;
    public CItemInputView mFixedPhoneInputView;
    public CItemInputView mMobileInputView;
    public CItemInputView mWorkZipCodeInputView;
    public CItemInputView mWorkAddressInputView;

    @Override
    public void initExtras(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // A null intent leaves mInvestorInfo null, and initViews then fills every row with null or
        // empty values.
        mInvestorInfo = (GetInvestorInfo) (intent == null ? null : intent.getSerializableExtra("com.dalvedor.phwr.extra.INVESTOR_INFO"));
        Serializable backActivity = getIntent().getSerializableExtra("com.dalvedor.phwr.extra.BACK_ACTIVITY");
        // A missing extra, or one that is not a Class, leaves mBackActivity null, and goToHandler
        // forwards it unchanged.
        mBackActivity = backActivity instanceof Class ? (Class<Object>) backActivity : null;
        initViews(savedInstanceState);
    }

    private void initViews(Bundle savedInstanceState) {
        // the trailing mask and null leave the flag parameter at its default
        BaseView.DefaultImpls.setTitleRes$default(this, R.string.act_auth_institution_charge_title, false, 2, null);
        setContentView(R.layout.activity_auth_institution_charge);
        // infoData stays null when no investor info was passed, and each field below then falls
        // back to null or an empty string.
        GetInvestorInfo.InvestorInfoData infoData = mInvestorInfo != null ? mInvestorInfo.getData() : null;
        ((CItemDetailView) findViewById(R.id.item_detail_name)).setDetail(infoData != null ? infoData.getCorporationRealname() : null);

        CItemDetailView genderItemView = findViewById(R.id.item_detail_gender);
        // Gender code "1" shows male and "2" shows female; any other value, including null, leaves
        // the gender row untouched.
        if ("1".equals(infoData != null ? infoData.getCorporationGender() : null)) {
            genderItemView.setDetail(getString(R.string.act_auth_institution_charge_gender_male));
        } else if ("2".equals(infoData != null ? infoData.getCorporationGender() : null)) {
            genderItemView.setDetail(getString(R.string.act_auth_institution_charge_gender_female));
        }
        ((CItemDetailView) findViewById(R.id.item_detail_age)).setDetail(getString(
                R.string.act_auth_institution_charge_age_value,
                infoData != null && infoData.getCorporationAge() != null ? infoData.getCorporationAge() : ""
        ));
        ((CItemDetailView) findViewById(R.id.item_detail_identity_type)).setDetail(infoData != null ? infoData.getCorporationIdentityType() : null);
        ((CItemDetailView) findViewById(R.id.item_detail_identity_no)).setDetail(
                DataFormatter.INSTANCE.formatIdCard(infoData != null ? infoData.getCorporationIdentityCardNo() : null)
        );

        mIdentityValidDurationItemView = findViewById(R.id.item_bar_identity_valid_duration);
        mIdentityValidForeverView = findViewById(R.id.item_identity_valid);
        // Seeding through updateIdentityValid sets both the bar text and the forever checkbox from
        // the stored end date; a null date becomes empty, so the hint shows.
        updateIdentityValid(infoData != null && infoData.getCorporationIdentityEndDate() != null ? infoData.getCorporationIdentityEndDate() : "");

        mPositionInputView = findViewById(R.id.item_input_position);
        mPositionInputView.setDetail(infoData != null ? infoData.getCorporationDuty() : null);
        mEmailInputView = findViewById(R.id.item_input_email);
        mEmailInputView.setDetail(infoData != null ? infoData.getCorporationEmail() : null);
        mFixedPhoneInputView = findViewById(R.id.item_input_fixed_telephone);
        mFixedPhoneInputView.setDetail(infoData != null ? infoData.getCorporationTelephone() : null);
        mMobileInputView = findViewById(R.id.item_input_mobile);
        mMobileInputView.setDetail(infoData != null ? infoData.getCorporationMobile() : null);
        mWorkZipCodeInputView = findViewById(R.id.item_input_work_zip_code);
        mWorkZipCodeInputView.setDetail(infoData != null ? infoData.getCorporationBusinessPostcode() : null);
        mWorkAddressInputView = findViewById(R.id.item_input_work_address);
        mWorkAddressInputView.setDetail(infoData != null ? infoData.getCorporationBusinessAddress() : null);

        mBtnNextStep = findViewById(R.id.btn_next_step);
        // The button is always enabled here; the required fields are checked when it is clicked
        // instead.
        mBtnNextStep.setEnabled(true);
        mBtnNextStep.requestFocus();
    }

    @Override
    public void initListeners() {
        mIdentityValidDurationItemView.setOnClickListener(this);
        mIdentityValidForeverView.setOnIdentityValidListener(this);
        mBtnNextStep.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.item_bar_identity_valid_duration) {
            hideSoftKeyboard(v);
            if (mIdentityValidDatePicker == null) {
                mIdentityValidDatePicker = new IdentityValidDatePicker(this, this);
            }
            if (mIdentityValidDatePicker != null) {
                // The picker is anchored to the next-step button and receives the current date
                // plus whether it equals the sentinel, so it can open on the existing choice.
                mIdentityValidDatePicker.show(mBtnNextStep, mIdentityValidDate, mIdentityValidDate.equals(mForeverDate));
            }

        } else if (v.getId() == R.id.btn_next_step) {
            // All seven values must be non-empty. A missing date takes priority for the message:
            // an empty date with an empty email shows the identity-valid tip, while a set date
            // with an empty email shows the generic tip.
            if (mIdentityValidDate.isEmpty() || mPositionInputView.getDetail().isEmpty() || mEmailInputView.getDetail().isEmpty() || mFixedPhoneInputView.getDetail().isEmpty() ||
                    mMobileInputView.getDetail().isEmpty() || mWorkZipCodeInputView.getDetail().isEmpty() || mWorkAddressInputView.getDetail().isEmpty()) {
                showErrorToastRes(mIdentityValidDate.isEmpty() ? R.string.act_auth_institution_charge_identity_valid_error_tips : R.string.act_auth_institution_charge_error_tips);
            } else {
                // Arguments go in a fixed order: end date, position, email, fixed phone, mobile,
                // zip code, work address.
                getPresenter().submit(
                        mIdentityValidDate,
                        mPositionInputView.getDetail(),
                        mEmailInputView.getDetail(),
                        mFixedPhoneInputView.getDetail(),
                        mMobileInputView.getDetail(),
                        mWorkZipCodeInputView.getDetail(),
                        mWorkAddressInputView.getDetail()
                );
            }
        }
    }

    @Override
    public void onDatePicked(String date) {
        // The picked date is routed through updateIdentityValid so the bar text and the forever
        // checkbox follow it.
        updateIdentityValid(date);
    }

    @Override
    public AuthInstitutionChargePresenter createPresenter() {
        return new AuthInstitutionChargePresenter();
    }

    @Override
    public void onValidForeverChanged(boolean checked) {
        if (checked) {
            // Checking the box stores the sentinel and shows a hint in the bar rather than the
            // sentinel date as text.
            mIdentityValidDate = mForeverDate;
            mIdentityValidDurationItemView.setDetailResourceWithColor(
                    R.string.act_auth_investor_info_identity_valid_duration_hint,
                    AppNavigator.INSTANCE.getHintColor()
            );
        } else {
            // Unchecking clears only the stored date and leaves the bar text as it is, so
            // submitting then needs a new pick from the date picker.
            mIdentityValidDate = "";
        }
    }

    public final void updateIdentityValid(String date) {
        mIdentityValidDate = date;
        // There are three outcomes. The sentinel shows a hint and a checked box; any other
        // non-empty date shows as text with a cleared box; an empty date shows a hint with a
        // cleared box.
        boolean hasIdentityValid = mIdentityValidDate.length() > 0;
        if (hasIdentityValid) {
            if (mForeverDate.equals(date)) {
                mIdentityValidDurationItemView.setDetailResourceWithColor(
                        R.string.act_auth_institution_charge_identity_valid_duration_hint,
                        AppNavigator.INSTANCE.getHintColor()
                );
                mIdentityValidForeverView.setValidForever(true);
            } else {
                mIdentityValidDurationItemView.setDetailTextWithColor(
                        mIdentityValidDate,
                        AppNavigator.INSTANCE.getTextColor()
                );
                mIdentityValidForeverView.setValidForever(false);
            }
        } else {
            mIdentityValidDurationItemView.setDetailResourceWithColor(
                    R.string.act_auth_institution_charge_identity_valid_duration_hint,
                    AppNavigator.INSTANCE.getHintColor()
            );
            mIdentityValidForeverView.setValidForever(false);
        }
    }


    @Override
    public void goToHandler() {
        // The same investor info and back-activity extras, under the same keys that initExtras
        // reads, are passed on so the handler activity can read them in turn.
        Intent intent = new Intent(this, AuthInstitutionHandlerActivity.class);
        intent.putExtra("com.dalvedor.phwr.extra.INVESTOR_INFO", mInvestorInfo);
        intent.putExtra("com.dalvedor.phwr.extra.BACK_ACTIVITY", mBackActivity);
        startActivity(intent);
    }
}
