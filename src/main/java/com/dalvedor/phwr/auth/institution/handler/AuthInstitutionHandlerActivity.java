/*
 * Shows an institution's handling agent from the investor info passed in the intent, lets the user
 * fill or correct the contact fields, the ID expiry date and the relation, then checks them and
 * hands them to the presenter. initExtras reads the intent extras, sets up the layout, fills the
 * read-only rows and pre-fills the editable ones. initListeners then dereferences the views that
 * initExtras stored, so it depends on that order. The expiry date is held in identityValidDate,
 * which the date picker, the valid-forever toggle and the submit check all read or write.
 * showQuestionList opens the question screen and forwards the same investor info and back target
 * to it.
 */
package com.dalvedor.phwr.auth.institution.handler;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalvedor.phwr.BaseActivity;
import com.dalvedor.phwr.R;
import com.dalvedor.phwr.auth.investor.info.CItemIdentityValidView;
import com.dalvedor.phwr.auth.investor.question.AuthInvestorQuestionActivity;
import com.dalvedor.phwr.auth.investor.question.GetAuthInvestorQuestionList;
import com.dalvedor.phwr.auth.summary.GetInvestorInfo;
import com.dalvedor.phwr.widget.CItemBarView;
import com.dalvedor.phwr.widget.CItemDetailView;
import com.dalvedor.phwr.widget.CItemInputView;

import org.jetbrains.annotations.NotNull;

import java.io.Serializable;

import unnamed.AppNavigator;
import unnamed.AuthInstitutionPresenter;
import unnamed.AuthInstitutionView;
import unnamed.BaseView;
import unnamed.DataFormatter;
import unnamed.IdentityValidDatePicker;
import unnamed.RelationPickerDialog;

public final class AuthInstitutionHandlerActivity
        extends BaseActivity<AuthInstitutionPresenter, AuthInstitutionView> implements AuthInstitutionView, IdentityValidDatePicker.DatePickListener {

    /**
     * Null when the intent has no investor info extra, so every read below guards getData() and
     * getAgentInfo() before use; it is also forwarded unchanged in showQuestionList.
     */
    public GetInvestorInfo mInvestorInfo;

    public CItemIdentityValidView mIdentityValidForeverView;
    public CItemBarView mIdentityValidDurationItemView;
    /**
     * An empty string means no expiry is chosen and blocks submit; it equals foreverDate when the
     * card is marked valid forever.
     */
    public String identityValidDate = "";

    /**
     * Null or empty means no relation is chosen, which blocks submit; it is changed only through
     * setRelation so the row text stays in step.
     */
    @Nullable
    public String relation;

    public CItemInputView mPositionInputView;
    public CItemInputView mEmailInputView;
    public CItemInputView mFixedPhoneInputView;
    public CItemInputView mMobileInputView;
    public CItemInputView mWorkZipCodeInputView;
    public CItemInputView mWorkAddressInputView;
    public CItemBarView mRelationItemBarView;

    public Button mBtnNextStep;

    /**
     * Created on the first tap of the duration row and reused after that.
     */
    public IdentityValidDatePicker mIdentityValidDatePicker;
    // Expiry date that stands for an identity card valid forever
    public String foreverDate = "2099-12-31";

    /**
     * Built lazily on the first tap of the relation row; its listener writes back through
     * setRelation.
     */
    public RelationPickerDialog relationDialog;
    /**
     * Forwarded to the question screen; it is null when the extra is missing or is not a Class.
     */
    public Class<Object> backActivity;

    @Override
    public void initExtras(@Nullable Bundle extra) {
        Intent intent = getIntent();
        mInvestorInfo = (GetInvestorInfo) (intent == null ? null : intent.getSerializableExtra("com.dalvedor.phwr.extra.INVESTOR_INFO"));
        Serializable serializable = getIntent().getSerializableExtra("com.dalvedor.phwr.extra.BACK_ACTIVITY");
        // The instanceof test turns any non-Class value into null instead of failing on the cast.
        backActivity = serializable instanceof Class ? (Class<Object>) serializable : null;

        BaseView.DefaultImpls.setTitleRes$default(this, R.string.act_auth_institution_charge_title, false, 2, null);
        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.activity_auth_institution_handler);

        CItemDetailView name = findViewById(R.id.item_detail_name);
        name.setDetail(mInvestorInfo == null || mInvestorInfo.getData() == null || mInvestorInfo.getData().getAgentInfo() == null ? null : mInvestorInfo.getData().getAgentInfo().getRealname());
        CItemDetailView gender = findViewById(R.id.item_detail_gender);
        // Gender code "1" shows male and "2" shows female; null or any other code leaves the row's
        // detail as the layout set it. Calling equals on the literal keeps a null gender from
        // throwing.
        if ("1".equals(mInvestorInfo == null || mInvestorInfo.getData() == null || mInvestorInfo.getData().getAgentInfo() == null ? null : mInvestorInfo.getData().getAgentInfo().getGender())) {
            gender.setDetail(getString(R.string.act_auth_institution_handler_gender_male));
        } else if ("2".equals(mInvestorInfo == null || mInvestorInfo.getData() == null || mInvestorInfo.getData().getAgentInfo() == null ? null : mInvestorInfo.getData().getAgentInfo().getGender())) {
            gender.setDetail(getString(R.string.act_auth_institution_handler_gender_female));
        }
        CItemDetailView age = findViewById(R.id.item_detail_age);
        // A missing age is formatted into the resource as an empty string.
        age.setDetail(getString(R.string.act_auth_institution_handler_age_value, mInvestorInfo != null && mInvestorInfo.getData() != null && mInvestorInfo.getData().getAgentInfo() != null && mInvestorInfo.getData().getAgentInfo().getAge() != null ? mInvestorInfo.getData().getAgentInfo().getAge() : ""));

        CItemDetailView identityType = findViewById(R.id.item_detail_identity_type);
        identityType.setDetail(mInvestorInfo == null || mInvestorInfo.getData() == null || mInvestorInfo.getData().getAgentInfo() == null ? null : mInvestorInfo.getData().getAgentInfo().getIdentityType());
        CItemDetailView identityNo = findViewById(R.id.item_detail_identity_no);
        identityNo.setDetail(DataFormatter.INSTANCE.formatIdCard(mInvestorInfo == null || mInvestorInfo.getData() == null || mInvestorInfo.getData().getAgentInfo() == null ? null : mInvestorInfo.getData().getAgentInfo().getIdentityCardNo()));

        View identityValidDuration = findViewById(R.id.item_bar_identity_valid_duration);
        mIdentityValidDurationItemView = (CItemBarView) identityValidDuration;
        View identityValid = findViewById(R.id.item_identity_valid);
        mIdentityValidForeverView = (CItemIdentityValidView) identityValid;
        // Both expiry views must be assigned first, because setIdentityValidDate writes to both of
        // them; a missing end date arrives as "", which shows the hint and clears valid forever.
        setIdentityValidDate(mInvestorInfo != null && mInvestorInfo.getData() != null && mInvestorInfo.getData().getAgentInfo() != null && mInvestorInfo.getData().getAgentInfo().getIdentityCardEndDate() != null ? mInvestorInfo.getData().getAgentInfo().getIdentityCardEndDate() : "");

        View position = findViewById(R.id.item_input_position);
        mPositionInputView = (CItemInputView) position;
        mPositionInputView.setDetail(mInvestorInfo == null || mInvestorInfo.getData() == null || mInvestorInfo.getData().getAgentInfo() == null ? null : mInvestorInfo.getData().getAgentInfo().getDuty());
        View email = findViewById(R.id.item_input_email);
        mEmailInputView = (CItemInputView) email;
        mEmailInputView.setDetail(mInvestorInfo == null || mInvestorInfo.getData() == null || mInvestorInfo.getData().getAgentInfo() == null ? null : mInvestorInfo.getData().getAgentInfo().getEmail());
        View fixedPhone = findViewById(R.id.item_input_fixed_telephone);
        mFixedPhoneInputView = (CItemInputView) fixedPhone;
        mFixedPhoneInputView.setDetail(mInvestorInfo == null || mInvestorInfo.getData() == null || mInvestorInfo.getData().getAgentInfo() == null ? null : mInvestorInfo.getData().getAgentInfo().getTelephone());
        View mobile = findViewById(R.id.item_input_mobile);
        mMobileInputView = (CItemInputView) mobile;
        mMobileInputView.setDetail(mInvestorInfo == null || mInvestorInfo.getData() == null || mInvestorInfo.getData().getAgentInfo() == null ? null : mInvestorInfo.getData().getAgentInfo().getMobile());
        View workZipCode = findViewById(R.id.item_input_work_zip_code);
        mWorkZipCodeInputView = (CItemInputView) workZipCode;
        mWorkZipCodeInputView.setDetail(mInvestorInfo == null || mInvestorInfo.getData() == null || mInvestorInfo.getData().getAgentInfo() == null ? null : mInvestorInfo.getData().getAgentInfo().getPostcode());
        View workAddress = findViewById(R.id.item_input_work_address);
        mWorkAddressInputView = (CItemInputView) workAddress;
        mWorkAddressInputView.setDetail(mInvestorInfo == null || mInvestorInfo.getData() == null || mInvestorInfo.getData().getAgentInfo() == null ? null : mInvestorInfo.getData().getAgentInfo().getAddress());
        View relationItemView = findViewById(R.id.item_bar_relation);
        mRelationItemBarView = (CItemBarView) relationItemView;
        // Runs after mRelationItemBarView is assigned, because setRelation updates that row.
        setRelation(mInvestorInfo == null || mInvestorInfo.getData() == null || mInvestorInfo.getData().getAgentInfo() == null ? null : mInvestorInfo.getData().getAgentInfo().getRelation());

        View nextStepButton = findViewById(R.id.btn_next_step);
        mBtnNextStep = (Button) nextStepButton;
        // The button stays enabled whatever the fields hold; checking happens only when it is
        // tapped in onClick.
        mBtnNextStep.setEnabled(true);
        mBtnNextStep.requestFocus();
    }

    @Override
    public void initListeners() {
        // The activity is the single click listener for both bar rows and the button, and onClick
        // tells them apart by view id.
        mIdentityValidDurationItemView.setOnClickListener(this);
        mIdentityValidForeverView.setOnIdentityValidListener(this);
        mRelationItemBarView.setOnClickListener(this);
        mBtnNextStep.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.item_bar_identity_valid_duration) {
            hideSoftKeyboard(v);
            if (mIdentityValidDatePicker == null) {
                mIdentityValidDatePicker = new IdentityValidDatePicker(this, this);
            }
            // The picker is anchored on the next-step button and given the current date plus
            // whether it is the forever date; the chosen date comes back through onDatePicked.
            mIdentityValidDatePicker.show(mBtnNextStep, identityValidDate, identityValidDate.equals(foreverDate));
            return;
        } else if (v.getId() == R.id.item_bar_relation) {
            hideSoftKeyboard(v);

            if (relationDialog == null) {
                // The selected index is ignored; only the label is stored, through setRelation,
                // which also updates the row.
                relationDialog = new RelationPickerDialog(this, new RelationPickerDialog.RelationSelectListener() {
                    @Override
                    public void onRelationSelected(int index, @NotNull String relation) {
                        setRelation(relation);
                    }
                });
            }
            String[] items = getResources().getStringArray(R.array.act_auth_institution_relation_list);
            // Passes the stored relation, or "" when there is none, along with the labels from the
            // string array.
            relationDialog.show(mBtnNextStep, R.string.act_auth_institution_handler_relation_dialog_title, items, relation == null ? "" : relation);
        } else if (v.getId() == R.id.btn_next_step) {
            // Checks run in screen order and stop at the first empty value. The expiry date has
            // its own message and every other field shares one generic message. Only emptiness is
            // tested, not format, and nothing is submitted unless every check passes.
            if (identityValidDate.length() == 0) {
                showErrorToastRes(R.string.act_auth_institution_handler_identity_valid_error_tips);
                return;
            } else if (mPositionInputView.getDetail().length() == 0) {
                showErrorToastRes(R.string.act_auth_institution_handler_error_tips);
                return;
            } else if (mEmailInputView.getDetail().length() == 0) {
                showErrorToastRes(R.string.act_auth_institution_handler_error_tips);
                return;
            } else if (mFixedPhoneInputView.getDetail().length() == 0) {
                showErrorToastRes(R.string.act_auth_institution_handler_error_tips);
                return;
            } else if (mMobileInputView.getDetail().length() == 0) {
                showErrorToastRes(R.string.act_auth_institution_handler_error_tips);
                return;
            } else if (mWorkZipCodeInputView.getDetail().length() == 0) {
                showErrorToastRes(R.string.act_auth_institution_handler_error_tips);
                return;
            } else if (mWorkAddressInputView.getDetail().length() == 0) {
                showErrorToastRes(R.string.act_auth_institution_handler_error_tips);
                return;
            } else if (relation == null || relation.length() == 0) {
                showErrorToastRes(R.string.act_auth_institution_handler_error_tips);
                return;
            }

            // The eight checked values go to the presenter in this fixed order, with relation
            // known to be non-empty.
            getPresenter().submit(identityValidDate,
                    mPositionInputView.getDetail(), mEmailInputView.getDetail(), mFixedPhoneInputView.getDetail(),
                    mMobileInputView.getDetail(), mWorkZipCodeInputView.getDetail(), mWorkAddressInputView.getDetail(),
                    relation);
        }

    }

    @Override
    public void onValidForeverChanged(boolean isValidForever) {
        // Turning the toggle on stores the forever date and puts the hint back on the duration row
        // in place of a date. Turning it off clears the date, so submit is blocked until a new
        // date is picked, and leaves the row text as it was.
        if (isValidForever) {
            identityValidDate = foreverDate;
            mIdentityValidDurationItemView.setDetailResourceWithColor(R.string.act_auth_investor_info_identity_valid_duration_hint, AppNavigator.INSTANCE.getHintColor());
        } else {
            identityValidDate = "";
        }
    }

    @Override
    public void onDatePicked(@NonNull String date) {
        // Goes through setIdentityValidDate so the duration row and the forever toggle follow the
        // picked date.
        setIdentityValidDate(date);
    }

    @Override
    public void showQuestionList(@NonNull GetAuthInvestorQuestionList questionList) {
        // Reuses the same extra keys that initExtras reads, so the next screen gets the same
        // investor info and back target; the question list travels under the VALUE key.
        Intent authInvestorQuestionActivityIntent = new Intent(this, AuthInvestorQuestionActivity.class);
        authInvestorQuestionActivityIntent.putExtra("com.dalvedor.phwr.extra.INVESTOR_INFO", mInvestorInfo);
        authInvestorQuestionActivityIntent.putExtra("com.dalvedor.phwr.extra.BACK_ACTIVITY", backActivity);
        authInvestorQuestionActivityIntent.putExtra("com.dalvedor.phwr.extra.VALUE", questionList);
        startActivity(authInvestorQuestionActivityIntent);
    }

    @NonNull
    @Override
    public AuthInstitutionPresenter createPresenter() {
        return new AuthInstitutionPresenter();
    }

    /**
     * There are three cases. An empty date shows the hint with valid forever off. A date equal to
     * foreverDate shows the hint with valid forever on. Any other string, such as a picked date,
     * shows that text in the normal text colour with valid forever off. The date must not be null,
     * because length() is called on it.
     */
    public final void setIdentityValidDate(String date) {
        identityValidDate = date;
        CItemIdentityValidView itemIdentityValidView;
        if (date.length() > 0) {
            if (foreverDate.equals(date)) {
                mIdentityValidDurationItemView.setDetailResourceWithColor(R.string.act_auth_institution_charge_identity_valid_duration_hint, AppNavigator.INSTANCE.getHintColor());
                mIdentityValidForeverView.setValidForever(true);
            } else {
                mIdentityValidDurationItemView.setDetailTextWithColor(date, AppNavigator.INSTANCE.getTextColor());
                itemIdentityValidView = mIdentityValidForeverView;
                itemIdentityValidView.setValidForever(false);
            }
        } else {
            mIdentityValidDurationItemView.setDetailResourceWithColor(R.string.act_auth_institution_charge_identity_valid_duration_hint, AppNavigator.INSTANCE.getHintColor());
            itemIdentityValidView = mIdentityValidForeverView;
            itemIdentityValidView.setValidForever(false);
        }

    }

    /**
     * The value is stored as given. A non-empty label is shown in the text colour, and null or ""
     * shows the relation hint in the hint colour.
     */
    public final void setRelation(@Nullable String relation) {
        this.relation = relation;


        if (relation != null && relation.length() > 0) {
            mRelationItemBarView.setDetailTextWithColor(relation, AppNavigator.INSTANCE.getTextColor());

        } else {
            mRelationItemBarView.setDetailResourceWithColor(R.string.act_auth_institution_handler_relation_hint, AppNavigator.INSTANCE.getHintColor());
        }

    }
}
