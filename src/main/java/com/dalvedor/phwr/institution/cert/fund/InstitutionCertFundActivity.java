/*
 * Screen for the fund-verification step of institution certification. initExtras reads the
 * investor info and a back-activity class from the intent, sets the content view, fills four
 * detail rows from the investor data, and looks up the verify view and the confirm button.
 * initListeners uses those lookups, so it depends on initExtras having run first. The delegate
 * copies each input into mVerifyCode and enables the button only at exactly four characters. A
 * confirm click sends the code to the presenter as a decimal amount, and returnToBackActivity
 * opens the stored back activity.
 */
package com.dalvedor.phwr.institution.cert.fund;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dalvedor.phwr.BaseActivity;
import com.dalvedor.phwr.R;
import com.dalvedor.phwr.auth.summary.GetInvestorInfo;
import com.dalvedor.phwr.widget.CItemDetailView;

import java.io.Serializable;
import java.util.Objects;

import unnamed.AppNavigator;
import unnamed.BaseView;
import unnamed.CheckInstitutionAccountView;
import unnamed.CheckInstitutionAccountPresenter;

/**
 * Des: 机构认证——资金验证
 */

public final class InstitutionCertFundActivity extends BaseActivity<CheckInstitutionAccountPresenter, CheckInstitutionAccountView> implements CheckInstitutionAccountView {

    private GetInvestorInfo mInvestorInfo;
    /**
     * Read from the BACK_ACTIVITY extra, and null when that extra is missing or is not a Class;
     * returnToBackActivity then throws from requireNonNull.
     */
    private Class<Object> mBackActivity;

    private CFundVerifyView mFundVerifyView;
    private Button mBtnConfirm;

    /**
     * Replaced on every onInputChanged call. The confirm handler's substring(0, 2) needs at least
     * two characters, and the delegate enables the button only when the code has exactly four.
     */
    private String mVerifyCode = "";

    @Override
    public void initListeners() {
        // Setting the delegate makes setFundVerifyDelegate call onShowKeyboard at once, so the
        // keyboard is requested as this screen wires its listeners.
        mFundVerifyView.setFundVerifyDelegate(new CFundVerifyView.FundVerifyDelegate() {
            @Override
            public void onShowKeyboard(View v) {
                showSoftKeyboard(v);
            }

            @Override
            public void onInputChanged(String verify) {
                mVerifyCode = verify;
                mBtnConfirm.setEnabled(verify.length() == 4);
            }
        });

        mBtnConfirm.setOnClickListener(this);
    }

    @Override
    public void returnToBackActivity() {
        AppNavigator.INSTANCE.openActivity(this, Objects.requireNonNull(mBackActivity));
    }

    @Override
    public void initExtras(Bundle extras) {
        Serializable investorInfo = getIntent().getSerializableExtra("com.dalvedor.phwr.extra.INVESTOR_INFO");
        // The instanceof checks turn a missing or wrongly typed extra into null instead of a
        // failed cast, and the detail rows below then receive null.
        mInvestorInfo = investorInfo instanceof GetInvestorInfo ? (GetInvestorInfo) investorInfo : null;
        Serializable backActivity = getIntent().getSerializableExtra("com.dalvedor.phwr.extra.BACK_ACTIVITY");
        mBackActivity = backActivity instanceof Class ? (Class<Object>) backActivity : null;
        setTitleRes(R.string.act_institution_cert_fund_title, false);
        // The layout must be set before the findViewById calls that follow, or they find no views.
        setContentView(R.layout.activity_institution_cert_fund);

        ((CItemDetailView)findViewById(R.id.item_detail_account_name)).setDetail(
                mInvestorInfo == null || mInvestorInfo.getData() == null ? null : mInvestorInfo.getData().getAccountName());
        ((CItemDetailView)findViewById(R.id.item_detail_bank_name)).setDetail(
                mInvestorInfo == null || mInvestorInfo.getData() == null ? null : mInvestorInfo.getData().getBankName());
        ((CItemDetailView)findViewById(R.id.item_detail_bank_open)).setDetail(
                mInvestorInfo == null || mInvestorInfo.getData() == null ? null : mInvestorInfo.getData().getBankOpen());
        ((CItemDetailView)findViewById(R.id.item_detail_bank_account)).setDetail(
                mInvestorInfo == null || mInvestorInfo.getData() == null ? null : mInvestorInfo.getData().getBankCard());

        mFundVerifyView = findViewById(R.id.fund_verify_view);
        mBtnConfirm = findViewById(R.id.btn_next_step);
        mBtnConfirm.setText(R.string.act_institution_cert_fund_btn_confirm);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_next_step:
                // The four digits are sent as an amount, e.g. "1234" -> "12.34"
                getPresenter().checkInstitutionAccount(mVerifyCode.substring(0, 2) + "." + mVerifyCode.substring(2));
                break;
        }
    }

    @Override
    public CheckInstitutionAccountPresenter createPresenter() {
        return new CheckInstitutionAccountPresenter();
    }
}
