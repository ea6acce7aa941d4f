/*
 * Shows the agent details held inside an institution investor's profile, then asks the presenter
 * to continue. initExtras reads the login-type and fund-item extras, takes the agent info nested
 * in the investor data and fills each detail row, including relation. Clicking next step calls
 * submit on the presenter. showQuestionList, the FundInstitutionHandlerView callback, opens
 * FundQuestionActivity with the received question list and both carried extras.
 */
package com.dalvedor.phwr.fund.institution.handler;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dalvedor.phwr.BaseActivity;
import com.dalvedor.phwr.R;
import com.dalvedor.phwr.auth.investor.question.GetAuthInvestorQuestionList;
import com.dalvedor.phwr.auth.summary.GetInvestorInfo;
import com.dalvedor.phwr.fund.question.FundQuestionActivity;
import com.dalvedor.phwr.product.launch.type.SetLoginUserType;
import com.dalvedor.phwr.product.launch.verify.LoginByVerify;
import com.dalvedor.phwr.widget.CItemDetailView;

import java.io.Serializable;

import unnamed.AppNavigator;
import unnamed.DataFormatter;
import unnamed.FundInstitutionHandlerPresenter;
import unnamed.FundInstitutionHandlerView;
import unnamed.BaseView;

/**
 * 机构 - 展示经办人信息页
 */
public final class FundInstitutionHandlerActivity extends BaseActivity<FundInstitutionHandlerPresenter, FundInstitutionHandlerView>
        implements FundInstitutionHandlerView {

    /**
     * Set in initExtras and null when the extra is missing or of another type. The agent info
     * shown on this screen is nested inside it.
     */
    public SetLoginUserType mLoginUserType;
    /**
     * Not read here, only carried forward to the question screen.
     */
    public LoginByVerify.LoginByVerifyFundItem mFundItem;

    /**
     * Assigned at the end of initExtras, so initListeners must run after it.
     */
    public Button mBtnConfirm;

    @Override
    public void initListeners() {
        // Throws NullPointerException if called before initExtras has assigned mBtnConfirm.
        mBtnConfirm.setOnClickListener(this);
    }

    /**
     * Starts the question screen without finishing this one, so Back returns here. The list goes
     * under the VALUE key next to the two forwarded extras.
     */
    @Override
    public void showQuestionList(GetAuthInvestorQuestionList questionList) {
        Intent intent = new Intent(this, FundQuestionActivity.class);
        intent.putExtra("com.dalvedor.phwr.extra.LOGIN_USER_TYPE", mLoginUserType);
        intent.putExtra("com.dalvedor.phwr.extra.FUND_ITEM", mFundItem);
        // The list is put in the intent as it was received, with no null check.
        intent.putExtra("com.dalvedor.phwr.extra.VALUE", questionList);
        startActivity(intent);
    }

    @Override
    public void initExtras(final Bundle extras) {
        Serializable user = getIntent().getSerializableExtra("com.dalvedor.phwr.extra.LOGIN_USER_TYPE");
        // A missing extra or one of another type yields null rather than a cast failure.
        mLoginUserType = user instanceof SetLoginUserType ? (SetLoginUserType) user : null;

        Serializable fundItem = getIntent().getSerializableExtra("com.dalvedor.phwr.extra.FUND_ITEM");
        mFundItem = (fundItem instanceof LoginByVerify.LoginByVerifyFundItem) ? (LoginByVerify.LoginByVerifyFundItem) fundItem : null;

        BaseView.DefaultImpls.setTitleRes$default(this, R.string.act_fund_institution_charge_title, false, 2, null);
        setContentView(R.layout.activity_fund_institution_handler);
        GetInvestorInfo.InvestorInfoData data = mLoginUserType == null ? null : mLoginUserType.getData();
        // The agent is two steps from the login type, and a null at either step makes every row
        // below null, except age, which gets an empty argument.
        GetInvestorInfo.InvestorAgentInfo agentInfo = data == null ? null : data.getAgentInfo();
        ((CItemDetailView) findViewById(R.id.item_detail_name)).
                setDetail(agentInfo == null ? null : agentInfo.getRealname());

        // Code "1" shows the male string and "2" the female string. Other values leave the gender
        // row untouched.
        if ("1".equals(agentInfo == null ? null : agentInfo.getGender())) {
            ((CItemDetailView) findViewById(R.id.item_detail_gender)).
                    setDetail(getString(R.string.act_fund_institution_charge_gender_male));
        } else
            if ("2".equals(agentInfo == null ? null : agentInfo.getGender())) {
            ((CItemDetailView) findViewById(R.id.item_detail_gender)).
                    setDetail(getString(R.string.act_fund_institution_charge_gender_female));
        }

        // A null age is replaced by an empty string before formatting the age resource.
        String age = agentInfo == null ? null : agentInfo.getAge();
        ((CItemDetailView) findViewById(R.id.item_detail_age)).
                setDetail(AppNavigator.INSTANCE.getFormattedString(R.string.act_fund_institution_charge_age_value,
                        age == null ? "" : age));
        ((CItemDetailView) findViewById(R.id.item_detail_identity_type)).
                setDetail(agentInfo == null ? null : agentInfo.getIdentityType());
        ((CItemDetailView) findViewById(R.id.item_detail_identity_no)).
                setDetail(DataFormatter.INSTANCE.formatIdCard(agentInfo == null ? null : agentInfo.getIdentityCardNo()));

        // A fixed sentinel end date is shown as "forever". Otherwise the raw end date, possibly
        // null, is shown.
        if ("2099-12-31".equals((agentInfo == null ? null : agentInfo.getIdentityCardEndDate()))) {
            ((CItemDetailView) findViewById(R.id.item_detail_identity_valid_duration)).
                    setDetail(getString(R.string.act_fund_institution_charge_identity_valid_duration_forever));
        } else {
            ((CItemDetailView) findViewById(R.id.item_detail_identity_valid_duration)).
                    setDetail(agentInfo == null ? null : agentInfo.getIdentityCardEndDate());
        }
        ((CItemDetailView) findViewById(R.id.item_detail_position)).
                setDetail(agentInfo == null ? null : agentInfo.getDuty());
        ((CItemDetailView) findViewById(R.id.item_detail_email)).
                setDetail(agentInfo == null ? null : agentInfo.getEmail());
        ((CItemDetailView) findViewById(R.id.item_detail_fixed_telephone)).
                setDetail(agentInfo == null ? null : agentInfo.getTelephone());
        ((CItemDetailView) findViewById(R.id.item_detail_mobile)).
                setDetail(DataFormatter.INSTANCE.formatPhone(agentInfo == null ? null : agentInfo.getMobile()));
        ((CItemDetailView) findViewById(R.id.item_detail_zip_code)).
                setDetail(agentInfo == null ? null : agentInfo.getPostcode());
        ((CItemDetailView) findViewById(R.id.item_detail_address)).
                setDetail(agentInfo == null ? null : agentInfo.getAddress());
        ((CItemDetailView) findViewById(R.id.item_detail_relation)).
                setDetail(agentInfo == null ? null : agentInfo.getRelation());
        mBtnConfirm = findViewById(R.id.btn_next_step);
        // Enabled unconditionally, so submit can be reached even with no agent data.
        mBtnConfirm.setEnabled(true);
        mBtnConfirm.setText(R.string.act_fund_institution_charge_btn_confirm);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next_step:
                // Does not navigate by itself; moving on depends on showQuestionList being called.
                getPresenter().submit();
                break;
        }
    }

    @Override
    public FundInstitutionHandlerPresenter createPresenter() {
        return new FundInstitutionHandlerPresenter();
    }
}
