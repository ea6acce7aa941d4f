/*
 * Reads the login user type and fund item from the launching intent and fills a read-only screen
 * with the organization's details. On confirm, it forwards both values under the same keys to
 * FundInstitutionChargeActivity. initExtras must run before initListeners, because it assigns
 * btnConfirm. Each text row falls back to null when the user type or its data is absent, while the
 * capital row falls back to 0.
 */
package com.dalvedor.phwr.fund.institution.manager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dalvedor.phwr.BaseActivity;
import com.dalvedor.phwr.R;
import com.dalvedor.phwr.fund.institution.charge.FundInstitutionChargeActivity;
import com.dalvedor.phwr.product.launch.type.SetLoginUserType;
import com.dalvedor.phwr.product.launch.verify.LoginByVerify;
import com.dalvedor.phwr.widget.CItemDetailView;

import java.io.Serializable;

import unnamed.AppNavigator;
import unnamed.FundInstitutionManagerPresenter;
import unnamed.FundInstitutionManagerView;
import kotlin.jvm.internal.Intrinsics;
import unnamed.BaseView;

public final class FundInstitutionManagerActivity extends BaseActivity<FundInstitutionManagerPresenter, FundInstitutionManagerView> {
    public SetLoginUserType loginUserType;
    public LoginByVerify.LoginByVerifyFundItem fundItem;
    public Button btnConfirm;

    @Override
    public void initExtras(Bundle savedInstanceState) {
        Serializable serializableExtra = getIntent().getSerializableExtra("com.dalvedor.phwr.extra.LOGIN_USER_TYPE");

        // The instanceof test turns a missing extra or one of another type into null instead of a
        // ClassCastException, and every row below guards against that null.
        loginUserType = serializableExtra instanceof SetLoginUserType ? ((SetLoginUserType) serializableExtra) : null;

        serializableExtra = getIntent().getSerializableExtra("com.dalvedor.phwr.extra.FUND_ITEM");

        fundItem = serializableExtra instanceof LoginByVerify.LoginByVerifyFundItem ? ((LoginByVerify.LoginByVerifyFundItem) serializableExtra) : null;

        // In the Kotlin default-argument bridge, mask 2 marks the second parameter as defaulted,
        // so the false passed here is only a placeholder.
        BaseView.DefaultImpls.setTitleRes$default(this, R.string.act_fund_institution_manager_title, false, 2, null);

        // The layout must be set before any findViewById call below; otherwise those lookups
        // return null.
        setContentView(R.layout.activity_fund_institution_manager);

        ((CItemDetailView) findViewById(R.id.item_detail_name)).setDetail(loginUserType != null && loginUserType.getData() != null ? loginUserType.getData().getOrgName() : null);

        ((CItemDetailView) findViewById(R.id.item_detail_type)).setDetail(loginUserType != null && loginUserType.getData() != null ? loginUserType.getData().getOrgType() : null);

        ((CItemDetailView) findViewById(R.id.item_detail_identity_type)).setDetail(loginUserType != null && loginUserType.getData() != null ? loginUserType.getData().getOrgIdType() : null);

        ((CItemDetailView) findViewById(R.id.item_detail_identity_no)).setDetail(loginUserType != null && loginUserType.getData() != null ? loginUserType.getData().getOrgIdNo() : null);

        // The end date is held in a local so it can be compared with the sentinel value before the
        // displayed text is chosen.
        String identityDuration = loginUserType != null && loginUserType.getData() != null ? loginUserType.getData().getOrgIdCardEndDate() : null;

        // A duration of 2099-12-31 is shown as a permanent identity document.
        (Intrinsics.areEqual("2099-12-31", identityDuration) ? ((CItemDetailView) findViewById(R.id.item_detail_identity_duration)) : ((CItemDetailView) findViewById(R.id.item_detail_identity_duration))).setDetail(Intrinsics.areEqual("2099-12-31", identityDuration) ? getString(R.string.act_fund_institution_manager_identity_duration_forever) : loginUserType != null && loginUserType.getData() != null ? loginUserType.getData().getOrgIdCardEndDate() : null);

        ((CItemDetailView) findViewById(R.id.item_detail_qualification_prove)).setDetail(loginUserType != null && loginUserType.getData() != null ? loginUserType.getData().getOrgCertType() : null);

        ((CItemDetailView) findViewById(R.id.item_detail_qualification_number)).setDetail(loginUserType != null && loginUserType.getData() != null ? loginUserType.getData().getOrgCertNo() : null);

        // With no data, 0 is formatted into the unit string, so the capital row shows a zero
        // amount rather than an empty detail.
        String registerCapital = AppNavigator.INSTANCE.getFormattedString(R.string.act_fund_institution_manager_register_capital_unit, new Object[]{loginUserType != null && loginUserType.getData() != null ? loginUserType.getData().getRegisteredCapital() : 0});

        ((CItemDetailView) findViewById(R.id.item_detail_register_capital)).setDetail(registerCapital);

        ((CItemDetailView) findViewById(R.id.item_detail_business_range)).setDetail(loginUserType != null && loginUserType.getData() != null ? loginUserType.getData().getBusinessScope() : null);

        ((CItemDetailView) findViewById(R.id.item_detail_share_holder)).setDetail(loginUserType != null && loginUserType.getData() != null ? loginUserType.getData().getActualController() : null);

        ((CItemDetailView) findViewById(R.id.item_detail_register_address)).setDetail(loginUserType != null && loginUserType.getData() != null ? loginUserType.getData().getRegisteredAddress() : null);

        ((CItemDetailView) findViewById(R.id.item_detail_work_address)).setDetail(loginUserType != null && loginUserType.getData() != null ? loginUserType.getData().getBusinessAddress() : null);

        btnConfirm = findViewById(R.id.btn_next_step);

        // The button is enabled unconditionally, since this screen only displays data and needs
        // nothing checked before moving on.
        btnConfirm.setEnabled(true);

        btnConfirm.setText(R.string.act_fund_institution_manager_btn_confirm);
    }

    @Override
    public void initListeners() {
        // The activity itself handles the click, and btnConfirm must already have been assigned by
        // initExtras or this throws a NullPointerException.
        btnConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_next_step) {
            Intent intent = new Intent(this, FundInstitutionChargeActivity.class);

            // The same extra keys are reused so the charge screen can read them the way initExtras
            // does, and null values pass through as null.
            intent.putExtra("com.dalvedor.phwr.extra.LOGIN_USER_TYPE", loginUserType);

            intent.putExtra("com.dalvedor.phwr.extra.FUND_ITEM", fundItem);

            startActivity(intent);
        }
    }

    @Override
    public FundInstitutionManagerPresenter createPresenter() {
        return new FundInstitutionManagerPresenter();
    }
}
