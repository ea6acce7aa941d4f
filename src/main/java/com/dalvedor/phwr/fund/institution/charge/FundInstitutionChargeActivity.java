/*
 * Shows an institution investor's stored profile read-only and passes the caller's login data on
 * to the agent screen. initExtras reads two extras, fills each detail row from the investor data
 * and sets up the next-step button. initListeners then attaches the click handler, and onClick
 * forwards both extras, unchanged, to FundInstitutionHandlerActivity. Missing data leaves rows
 * empty rather than failing.
 */
package com.dalvedor.phwr.fund.institution.charge;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dalvedor.phwr.BaseActivity;
import com.dalvedor.phwr.R;
import com.dalvedor.phwr.auth.summary.GetInvestorInfo;
import com.dalvedor.phwr.fund.institution.handler.FundInstitutionHandlerActivity;
import com.dalvedor.phwr.product.launch.type.SetLoginUserType;
import com.dalvedor.phwr.product.launch.verify.LoginByVerify;
import com.dalvedor.phwr.widget.CItemDetailView;

import java.io.Serializable;

import unnamed.AppNavigator;
import unnamed.BaseView;
import unnamed.DataFormatter;
import unnamed.FundInstitutionChargePresenter;
import unnamed.NetworkView;

/**
 * 机构 - 展示投资者信息，确认后进入经办人信息页
 */
public final class FundInstitutionChargeActivity extends BaseActivity<FundInstitutionChargePresenter, NetworkView> {

    /**
     * Read from the intent in initExtras and set to null if the extra is absent or of another
     * type. It supplies every shown value and is forwarded as is.
     */
    public SetLoginUserType mLoginUserType;
    /**
     * Never read here, only carried through to the next screen under the same key.
     */
    public LoginByVerify.LoginByVerifyFundItem mFundItem;

    /**
     * Assigned only at the end of initExtras, so it stays null until that method has run.
     */
    public Button mBtnConfirm;

    @Override
    public void initListeners() {
        // Needs initExtras to have run first, since mBtnConfirm is null before then and this would
        // throw NullPointerException.
        mBtnConfirm.setOnClickListener(this);
    }

    @Override
    public void initExtras(final Bundle extras) {
        Serializable user = getIntent().getSerializableExtra("com.dalvedor.phwr.extra.LOGIN_USER_TYPE");
        // The instanceof test turns a missing extra (null) or a wrong type into null instead of a
        // ClassCastException.
        mLoginUserType = user instanceof SetLoginUserType ? (SetLoginUserType) user : null;

        Serializable fundItem = getIntent().getSerializableExtra("com.dalvedor.phwr.extra.FUND_ITEM");
        mFundItem = (fundItem instanceof LoginByVerify.LoginByVerifyFundItem) ? (LoginByVerify.LoginByVerifyFundItem) fundItem : null;

        BaseView.DefaultImpls.setTitleRes$default(this, R.string.act_fund_institution_charge_title, false, 2, null);
        setContentView(R.layout.activity_fund_institution_charge);
        // When either the login type or its data is null, every row below gets a null detail,
        // except age, which gets an empty argument.
        GetInvestorInfo.InvestorInfoData data = mLoginUserType == null ? null : mLoginUserType.getData();
        ((CItemDetailView) findViewById(R.id.item_detail_name)).
                setDetail(data == null ? null : data.getRealname());

        // Gender code "1" picks the male string and "2" the female string. Any other value, or
        // null, leaves the gender row as the layout set it.
        if ("1".equals(data == null ? null : data.getGender())) {
            ((CItemDetailView) findViewById(R.id.item_detail_gender)).
                    setDetail(getString(R.string.act_fund_institution_charge_gender_male));
        } else
            if ("2".equals(data == null ? null : data.getGender())) {
            ((CItemDetailView) findViewById(R.id.item_detail_gender)).
                    setDetail(getString(R.string.act_fund_institution_charge_gender_female));
        }

        // A null age becomes an empty string so the formatted age resource always gets an
        // argument.
        String age = data == null ? null : data.getAge();
        ((CItemDetailView) findViewById(R.id.item_detail_age)).
                setDetail(AppNavigator.INSTANCE.getFormattedString(R.string.act_fund_institution_charge_age_value,
                        age == null ? "" : age));
        ((CItemDetailView) findViewById(R.id.item_detail_identity_type)).
                setDetail(data == null ? null : data.getIdentityType());
        ((CItemDetailView) findViewById(R.id.item_detail_identity_no)).
                setDetail(DataFormatter.INSTANCE.formatIdCard(data == null ? null : data.getIdentityCardNo()));

        // A fixed sentinel end date shows the "forever" validity text. Any other value, null
        // included, is shown raw.
        if ("2099-12-31".equals((data == null ? null : data.getIdentityCardEndDate()))) {
            ((CItemDetailView) findViewById(R.id.item_detail_identity_valid_duration)).
                    setDetail(getString(R.string.act_fund_institution_charge_identity_valid_duration_forever));
        } else {
            ((CItemDetailView) findViewById(R.id.item_detail_identity_valid_duration)).
                    setDetail(data == null ? null : data.getIdentityCardEndDate());
        }
        ((CItemDetailView) findViewById(R.id.item_detail_position)).
                setDetail(data == null ? null : data.getDuty());
        ((CItemDetailView) findViewById(R.id.item_detail_email)).
                setDetail(data == null ? null : data.getEmail());
        ((CItemDetailView) findViewById(R.id.item_detail_fixed_telephone)).
                setDetail(data == null ? null : data.getTelephone());
        ((CItemDetailView) findViewById(R.id.item_detail_mobile)).
                setDetail(DataFormatter.INSTANCE.formatPhone(data == null ? null : data.getMobile()));
        ((CItemDetailView) findViewById(R.id.item_detail_zip_code)).
                setDetail(data == null ? null : data.getPostcode());
        ((CItemDetailView) findViewById(R.id.item_detail_address)).
                setDetail(data == null ? null : data.getAddress());

        mBtnConfirm = findViewById(R.id.btn_next_step);
        // Enabled whatever the data holds, so the user can go on even when every row is empty.
        mBtnConfirm.setEnabled(true);
        mBtnConfirm.setText(R.string.act_fund_institution_charge_btn_confirm);

    }

    @Override
    public void onClick(View v) {
        // Only the next-step button is handled; clicks from other views are ignored.
        switch (v.getId()) {
            case R.id.btn_next_step:
                Intent intentCol = new Intent(this, FundInstitutionHandlerActivity.class);
                // Both values may be null here, and the next screen reads them with the same keys
                // and instanceof checks.
                intentCol.putExtra("com.dalvedor.phwr.extra.LOGIN_USER_TYPE", mLoginUserType);
                intentCol.putExtra("com.dalvedor.phwr.extra.FUND_ITEM", mFundItem);
                startActivity(intentCol);
                break;
        }
    }

    @Override
    public FundInstitutionChargePresenter createPresenter() {
        return new FundInstitutionChargePresenter();
    }
}
