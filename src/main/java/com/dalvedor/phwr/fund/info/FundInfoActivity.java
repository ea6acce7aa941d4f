/*
 * Shows a read-only summary of a fund taken from the login-user-type extra, then passes both
 * received extras on to FundInstitutionManagerActivity when the confirm button is pressed.
 * initExtras reads the extras, sets the title and layout, fills each CItemDetailView from
 * loginUserType's data, and binds mBtnConfirm last. initListeners then attaches the click handler,
 * so it depends on initExtras having run first. onClick builds the next intent from the same two
 * fields, under the same extra keys that were read here.
 */
package com.dalvedor.phwr.fund.info;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dalvedor.phwr.BaseActivity;
import com.dalvedor.phwr.R;
import com.dalvedor.phwr.fund.institution.manager.FundInstitutionManagerActivity;
import com.dalvedor.phwr.product.launch.type.SetLoginUserType;
import com.dalvedor.phwr.product.launch.verify.LoginByVerify;
import com.dalvedor.phwr.widget.CItemDetailView;

import java.io.Serializable;

import unnamed.AppNavigator;
import unnamed.BaseView;
import unnamed.DataFormatter;
import unnamed.FundInfoPresenter;
import unnamed.NetworkView;

public final class FundInfoActivity extends BaseActivity<FundInfoPresenter, NetworkView> {

    /**
     * Assigned only at the end of initExtras; initListeners dereferences it, so calling
     * initListeners before initExtras would throw a NullPointerException.
     */
    public Button mBtnConfirm;
    public SetLoginUserType loginUserType;
    /**
     * No row on this screen shows this value; it is kept only so onClick can forward it unchanged.
     */
    public LoginByVerify.LoginByVerifyFundItem fundItem;

    @Override
    public void initListeners() {
        mBtnConfirm.setOnClickListener(this);
    }

    @Override
    public void initExtras(Bundle savedInstanceState) {
        Serializable in1 = getIntent().getSerializableExtra("com.dalvedor.phwr.extra.LOGIN_USER_TYPE");
        // instanceof is false both for a missing extra and for one of another type, so either case
        // leaves loginUserType null, and every detail row below falls back to null or zero.
        loginUserType = (in1 instanceof SetLoginUserType) ? (SetLoginUserType) in1 : null;

        Serializable in2 = getIntent().getSerializableExtra("com.dalvedor.phwr.extra.FUND_ITEM");
        fundItem = (in2 instanceof LoginByVerify.LoginByVerifyFundItem)
                ? (LoginByVerify.LoginByVerifyFundItem) in2 : null;

        BaseView.DefaultImpls.setTitleRes$default(this, R.string.act_fund_info_title, false, 2, null);

        setContentView(R.layout.activity_fund_info);

        CItemDetailView mItemDetailFundName = findViewById(R.id.item_detail_fund_name);

        // Each row uses the same two-step null chain, so a missing extra or missing data gives a
        // null detail instead of an exception.
        mItemDetailFundName.setDetail(loginUserType == null ? null :
                loginUserType.getData() == null ? null : loginUserType.getData().getFundName());

        CItemDetailView mItemDetailFundType = findViewById(R.id.item_detail_fund_type);

        mItemDetailFundType.setDetail(loginUserType == null ? null :
                loginUserType.getData() == null ? null : loginUserType.getData().getFundType());

        CItemDetailView mItemDetailFilingOrg = findViewById(R.id.item_detail_filing_org);

        mItemDetailFilingOrg.setDetail(loginUserType == null ? null :
                loginUserType.getData() == null ? null : loginUserType.getData().getFilingOrg());

        CItemDetailView mItemDetailEstablishDate = findViewById(R.id.item_detail_establish_date);

        mItemDetailEstablishDate.setDetail(loginUserType == null ? null :
                loginUserType.getData() == null ? null : loginUserType.getData().getEstablishDate());

        CItemDetailView mItemDetailFilingDate = findViewById(R.id.item_detail_filing_date);

        mItemDetailFilingDate.setDetail(loginUserType == null ? null :
                loginUserType.getData() == null ? null : loginUserType.getData().getFilingDate());

        CItemDetailView mItemDetailFundNo = findViewById(R.id.item_detail_fund_no);

        mItemDetailFundNo.setDetail(loginUserType == null ? null :
                loginUserType.getData() == null ? null : loginUserType.getData().getFundNo());

        CItemDetailView mItemDetailDuration = findViewById(R.id.item_detail_duration);

        // A numeric field has no null to fall back on, so a missing extra or missing data
        // substitutes 0, and the duration unit string is then formatted with 0.
        mItemDetailDuration.setDetail(AppNavigator.INSTANCE.getFormattedString(R.string.act_fund_info_duration_unit,
				loginUserType == null ? 0 : loginUserType.getData() == null ? 0 :
                        loginUserType.getData().getDuration()));

        CItemDetailView mItemDetailFundSize = findViewById(R.id.item_detail_fund_size);
        // Fund size is grouped by DataFormatter before it goes into the size-unit string; with no
        // data, 0.0 is the value that gets formatted.
        String mFormattedAmount = DataFormatter.INSTANCE.formatGrouped(loginUserType == null ? 0.0 :
                loginUserType.getData() == null ? 0.0 : loginUserType.getData().getFundSize());

        mItemDetailFundSize.setDetail(AppNavigator.INSTANCE.getFormattedString(R.string.act_fund_info_fund_size_unit, mFormattedAmount));

        CItemDetailView mItemDetailFundManager = findViewById(R.id.item_detail_fund_manager);

        mItemDetailFundManager.setDetail(loginUserType == null ? null :
                loginUserType.getData() == null ? null : loginUserType.getData().getFundManager());

        CItemDetailView mItemDetailFundCustodian = findViewById(R.id.item_detail_fund_custodian);

        mItemDetailFundCustodian.setDetail(loginUserType == null ? null :
                loginUserType.getData() == null ? null : loginUserType.getData().getFundCustodian());

        // Bound after setContentView because findViewById needs the inflated layout; the shared
        // btn_next_step id is relabelled and enabled unconditionally for this screen.
        mBtnConfirm = findViewById(R.id.btn_next_step);
        mBtnConfirm.setEnabled(true);
        mBtnConfirm.setText(R.string.act_fund_info_btn_confirm);
    }

    @Override
    public void onClick(View v) {

        // Only btn_next_step is handled; a click from any other view falls through with no effect.
        switch (v.getId()) {

            case R.id.btn_next_step:

                Intent intent2 = new Intent(this, FundInstitutionManagerActivity.class);

                // Both values are forwarded as received, including null, under the same keys
                // initExtras reads, so the next screen reads them the same way.
                intent2.putExtra("com.dalvedor.phwr.extra.LOGIN_USER_TYPE", loginUserType);
                intent2.putExtra("com.dalvedor.phwr.extra.FUND_ITEM", fundItem);

                startActivity(intent2);
                break;
        }
    }

    @Override
    public FundInfoPresenter createPresenter() {
        // Returns a new presenter instance on every call.
        return new FundInfoPresenter();
    }
}
