/*
 * Shows the fund institution's identity, its responsible person and the agent's details from the
 * login-user-type extra, then hands both received extras to FundInfoActivity on confirm.
 * initExtras reads the extras, sets the title and layout, fills each CItemDetailView and binds
 * mBtnConfirm last. initListeners attaches the click listener to that button, so it depends on
 * initExtras having run first. Together with FundInfoActivity this forms a chain of screens that
 * pass the same two extras along under identical keys.
 */
package com.dalvedor.phwr.fund.institution;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dalvedor.phwr.BaseActivity;
import com.dalvedor.phwr.R;
import com.dalvedor.phwr.fund.info.FundInfoActivity;
import com.dalvedor.phwr.product.launch.type.SetLoginUserType;
import com.dalvedor.phwr.product.launch.verify.LoginByVerify;
import com.dalvedor.phwr.widget.CItemDetailView;

import java.io.Serializable;

import unnamed.BaseView;
import unnamed.DataFormatter;
import unnamed.FundInstitutionPresenter;
import unnamed.NetworkView;

public final class FundInstitutionActivity extends BaseActivity<FundInstitutionPresenter, NetworkView> {

    /**
     * Null until the end of initExtras; initListeners dereferences it, so it must not run before
     * initExtras.
     */
    public Button mBtnConfirm;
    public SetLoginUserType loginUserType;
    /**
     * Read only to be passed on; no row on this screen displays it.
     */
    public LoginByVerify.LoginByVerifyFundItem fundItem;

    @Override
    public void initListeners() {
        mBtnConfirm.setOnClickListener(this);
    }

    @Override
    public void initExtras(Bundle savedInstanceState) {
        Serializable in1 = getIntent().getSerializableExtra("com.dalvedor.phwr.extra.LOGIN_USER_TYPE");
        // A missing extra and an extra of another type both give null, and every detail row below
        // tolerates that null.
        loginUserType = (in1 instanceof SetLoginUserType) ? (SetLoginUserType) in1 : null;

        Serializable in2 = getIntent().getSerializableExtra("com.dalvedor.phwr.extra.FUND_ITEM");
        fundItem = (in2 instanceof LoginByVerify.LoginByVerifyFundItem)
                ? (LoginByVerify.LoginByVerifyFundItem) in2 : null;

        BaseView.DefaultImpls.setTitleRes$default(this, R.string.act_fund_institution_title, false, 2, null);

        setContentView(R.layout.activity_fund_institution);

        CItemDetailView mItemDetailName = findViewById(R.id.item_detail_name);

        // Institution rows read straight from the data object, guarded against a null
        // loginUserType or a null data, and show a null detail in either case.
        mItemDetailName.setDetail(loginUserType == null ? null :
                loginUserType.getData() == null ? null : loginUserType.getData().getOrgName());

        CItemDetailView mItemDetailIdentityType = findViewById(R.id.item_detail_identity_type);

        mItemDetailIdentityType.setDetail(loginUserType == null ? null :
                loginUserType.getData() == null ? null : loginUserType.getData().getOrgIdType());

        CItemDetailView mItemDetailIdentityNo = findViewById(R.id.item_detail_identity_no);

        mItemDetailIdentityNo.setDetail(loginUserType == null ? null :
                loginUserType.getData() == null ? null : loginUserType.getData().getOrgIdNo());

        CItemDetailView mItemDetailChargeName = findViewById(R.id.item_detail_charge_name);

        mItemDetailChargeName.setDetail(loginUserType == null ? null :
                loginUserType.getData() == null ? null : loginUserType.getData().getCorporationRealname());

        CItemDetailView mItemDetailChargeIdentityType = findViewById(R.id.item_detail_charge_identity_type);

        mItemDetailChargeIdentityType.setDetail(loginUserType == null ? null :
                loginUserType.getData() == null ? null : loginUserType.getData().getCorporationIdentityType());

        CItemDetailView mItemDetailChargeIdentityNo = findViewById(R.id.item_detail_charge_identity_no);

        // The number goes through DataFormatter.formatIdCard before display; when the null chain
        // yields null, null is what gets passed in, so formatIdCard decides what an absent number
        // shows.
        mItemDetailChargeIdentityNo.setDetail(DataFormatter.INSTANCE.formatIdCard(loginUserType == null ? null :
                loginUserType.getData() == null ? null : loginUserType.getData().getCorporationIdentityCardNo()));

        CItemDetailView mItemDetailHandlerName = findViewById(R.id.item_detail_handler_name);

        // Agent rows need a third guard because getAgentInfo() can itself be null; a null at any
        // link (loginUserType, data or agent info) leaves the row with a null detail.
        mItemDetailHandlerName.setDetail(loginUserType == null ? null :
                loginUserType.getData() == null ? null : loginUserType.getData().getAgentInfo() == null ? null :
                        loginUserType.getData().getAgentInfo().getRealname());

        CItemDetailView mItemDetailHandlerIdentityType = findViewById(R.id.item_detail_handler_identity_type);

        mItemDetailHandlerIdentityType.setDetail(loginUserType == null ? null :
                loginUserType.getData() == null ? null : loginUserType.getData().getAgentInfo() == null ? null :
                        loginUserType.getData().getAgentInfo().getIdentityType());

        CItemDetailView mItemDetailHandlerIdentityNo = findViewById(R.id.item_detail_handler_identity_no);

        // Follows the same formatIdCard path as the responsible person's number, with the added
        // agent-info guard.
        mItemDetailHandlerIdentityNo.setDetail(DataFormatter.INSTANCE.formatIdCard(loginUserType == null ? null :
                loginUserType.getData() == null ? null : loginUserType.getData().getAgentInfo() == null ? null :
                        loginUserType.getData().getAgentInfo().getIdentityCardNo()));

        CItemDetailView mItemDetailHandlerEmail = findViewById(R.id.item_detail_handler_email);

        mItemDetailHandlerEmail.setDetail(loginUserType == null ? null :
                loginUserType.getData() == null ? null : loginUserType.getData().getAgentInfo() == null ? null :
                        loginUserType.getData().getAgentInfo().getEmail());

        // findViewById relies on the layout inflated above; the shared button id gets this
        // screen's label and is enabled unconditionally.
        mBtnConfirm = findViewById(R.id.btn_next_step);
        mBtnConfirm.setEnabled(true);
        mBtnConfirm.setText(R.string.act_fund_institution_btn_confirm);
    }

    @Override
    public void onClick(View v) {

        // Only btn_next_step triggers navigation; clicks from any other id are ignored.
        switch (v.getId()) {

            case R.id.btn_next_step:

                // The next screen is FundInfoActivity, which reads these same two keys and later
                // forwards them to FundInstitutionManagerActivity.
                Intent intent2 = new Intent(this, FundInfoActivity.class);

                // Values pass through as received, so a null from initExtras reaches
                // FundInfoActivity as null and produces null or zero details there.
                intent2.putExtra("com.dalvedor.phwr.extra.LOGIN_USER_TYPE", loginUserType);
                intent2.putExtra("com.dalvedor.phwr.extra.FUND_ITEM", fundItem);

                startActivity(intent2);
                break;
        }
    }

    @Override
    public FundInstitutionPresenter createPresenter() {
        // Returns a new presenter instance on every call.
        return new FundInstitutionPresenter();
    }
}
