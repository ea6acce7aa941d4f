/*
 * Shows an institution's settlement account (account name, bank name, opening branch, card number)
 * taken from investor info passed in the launching Intent, and lets the user confirm it. When the
 * investor product type is "1", the fields appear as read-only detail rows and the confirm
 * container is hidden. Otherwise they appear as prefilled inputs that the confirm button checks
 * and hands to the presenter's submitAccount. onSetAccountSuccess then opens the success screen
 * and forwards the back-activity class. The left (back) action returns to that class.
 */
package com.dalvedor.phwr.institution.cert.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dalvedor.phwr.BaseActivity;
import com.dalvedor.phwr.R;
import com.dalvedor.phwr.auth.summary.GetInvestorInfo;
import com.dalvedor.phwr.institution.cert.success.InstitutionCertSuccessActivity;
import com.dalvedor.phwr.widget.CItemDetailView;
import com.dalvedor.phwr.widget.CItemInputView;

import java.io.Serializable;
import java.util.Objects;

import unnamed.BaseView;
import unnamed.AppNavigator;
import unnamed.InstitutionCertAccountPresenter;
import unnamed.InstitutionCertAccountView;

public final class InstitutionCertAccountActivity extends BaseActivity<InstitutionCertAccountPresenter, InstitutionCertAccountView> implements InstitutionCertAccountView {

    public Button mBtnConfirm;
    public CItemInputView mAccountNameInputView;
    public CItemInputView mBankNameInputView;
    public CItemInputView mBankOpenInputView;
    public CItemInputView mBankAccountInputView;
    /**
     * Investor info from the launching Intent. It may be null, and every read below checks both it
     * and getData() before using a getter.
     */
    public GetInvestorInfo mInvestorInfo;
    /**
     * Screen to go back to. It is null when the extra is missing or is not a Class.
     */
    public Class<Object> mBackActivity;

    @Override
    public void initListeners() {
        // mBtnConfirm is assigned in initExtras, so that must have run before this call.
        mBtnConfirm.setOnClickListener(this);
    }

    @Override
    public void onSetAccountSuccess() {
        Intent intent = new Intent(this, InstitutionCertSuccessActivity.class);
        // Forwards the same back target, so the success screen can return to where this flow
        // started.
        intent.putExtra("com.dalvedor.phwr.extra.BACK_ACTIVITY", mBackActivity);
        startActivity(intent);
    }

    @Override
    public void initExtras(Bundle extras) {
        Serializable serializable = getIntent().getSerializableExtra("com.dalvedor.phwr.extra.INVESTOR_INFO");
        // The instanceof test turns a missing or wrong-typed extra into null instead of a
        // ClassCastException.
        mInvestorInfo = serializable instanceof GetInvestorInfo ? ((GetInvestorInfo) serializable) : null;
        serializable = getIntent().getSerializableExtra("com.dalvedor.phwr.extra.BACK_ACTIVITY");
        mBackActivity = serializable instanceof Class ? (Class<Object>) serializable : null;
        BaseView.DefaultImpls.setTitleRes$default(this, R.string.act_institution_cert_account_title, false, 2, null);
        setContentView(R.layout.activity_institution_cert_account);
        // Displayed name: the account name if it is non-empty, else the real name. For example,
        // account name "" and real name "Li" give "Li". A null info or null data gives null.
        CharSequence name = null;
        if (mInvestorInfo != null) {
            GetInvestorInfo.InvestorInfoData data = mInvestorInfo.getData();
            if (data != null)
                name = data.getAccountName();
        }
        // Fall back to the real name when no account name is set
        if (name == null || name.length() == 0) {
            if (mInvestorInfo != null) {
                GetInvestorInfo.InvestorInfoData data = mInvestorInfo.getData();
                if (data != null)
                    name = data.getRealname();
                else
                    name = null;
            } else {
                name = null;
            }
        }
        String investorType = null;
        if (mInvestorInfo != null) {
            GetInvestorInfo.InvestorInfoData data = mInvestorInfo.getData();
            if (data != null)
                investorType = data.getInvestorProdType();
        }
        // "1".equals is null-safe. Type "1" selects read-only detail rows, and any other value,
        // null included, selects editable inputs.
        if ("1".equals(investorType)) {
            // Read-only mode hides the input rows, so the four input-view fields stay unassigned.
            findViewById(R.id.container_input).setVisibility(View.GONE);
            CItemDetailView nameDetailView = findViewById(R.id.item_detail_name);
            nameDetailView.setDetail(name);
            CItemDetailView bankNameDetailView = findViewById(R.id.item_detail_bank_name);
            String bankName = null;
            if (mInvestorInfo != null) {
                GetInvestorInfo.InvestorInfoData data = mInvestorInfo.getData();
                if (data != null)
                    bankName = data.getBankName();
            }
            bankNameDetailView.setDetail(bankName);
            CItemDetailView bankOpenDetailView = findViewById(R.id.item_detail_bank_open);
            String bankOpen = null;
            if (mInvestorInfo != null) {
                GetInvestorInfo.InvestorInfoData data = mInvestorInfo.getData();
                if (data != null)
                    bankOpen = data.getBankOpen();
            }
            bankOpenDetailView.setDetail(bankOpen);
            CItemDetailView bankAccountDetailView = findViewById(R.id.item_detail_bank_account);
            String bankAccount = null;
            if (mInvestorInfo != null) {
                GetInvestorInfo.InvestorInfoData data = mInvestorInfo.getData();
                if (data != null)
                    bankAccount = data.getBankCard();
            }
            bankAccountDetailView.setDetail(bankAccount);
        } else {
            // Editable mode hides the detail rows. This branch is the only place the input-view
            // fields that onClick reads are assigned.
            findViewById(R.id.container_detail).setVisibility(View.GONE);
            View view = findViewById(R.id.item_input_name);
            mAccountNameInputView = (CItemInputView) view;
            mAccountNameInputView.setDetail(name);

            view = findViewById(R.id.item_input_bank_name);
            mBankNameInputView = (CItemInputView) view;
            String bankName = null;
            if (mInvestorInfo != null) {
                GetInvestorInfo.InvestorInfoData data = mInvestorInfo.getData();
                if (data != null)
                    bankName = data.getBankName();
            }
            mBankNameInputView.setDetail(bankName);

            view = findViewById(R.id.item_input_bank_open);
            mBankOpenInputView = (CItemInputView) view;
            String open = null;
            if (mInvestorInfo != null) {
                GetInvestorInfo.InvestorInfoData data = mInvestorInfo.getData();
                if (data != null)
                    open = data.getBankOpen();
            }
            mBankOpenInputView.setDetail(open);

            view = findViewById(R.id.item_input_bank_account);
            mBankAccountInputView = (CItemInputView) view;
            String bankAccount = null;
            if (mInvestorInfo != null) {
                GetInvestorInfo.InvestorInfoData data = mInvestorInfo.getData();
                if (data != null)
                    bankAccount = data.getBankCard();
            }
            mBankAccountInputView.setDetail(bankAccount);
        }
        View view = findViewById(R.id.btn_next_step);
        mBtnConfirm = (Button) view;
        mBtnConfirm.setText(R.string.act_institution_cert_account_btn_confirm);
        // Enabled unconditionally. Input checking happens on click, not through the enabled state.
        mBtnConfirm.setEnabled(true);
        // The product type is looked up again. mInvestorInfo has not changed, so the result
        // matches the earlier lookup.
        investorType = null;
        if (mInvestorInfo != null) {
            GetInvestorInfo.InvestorInfoData data = mInvestorInfo.getData();
            if (data != null)
                investorType = data.getInvestorProdType();
        }
        // Hides the confirm container in read-only mode, where nothing can be edited or submitted.
        if ("1".equals(investorType))
            findViewById(R.id.container_btn_confirm).setVisibility(View.GONE);
    }

    @Override
    public void onLeftClick() {
        AppNavigator appNavigator = AppNavigator.INSTANCE;
        // Throws NullPointerException when no back activity was supplied, before navigation
        // starts.
        Objects.requireNonNull(mBackActivity);
        appNavigator.openActivity(this, mBackActivity);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Clicks from any other view are ignored.
        if (id != R.id.btn_next_step) {
            return;
        }
        // All four fields must be non-empty. If even one is empty, for example the bank account
        // "", only the error toast is shown and nothing is submitted.
        if (mAccountNameInputView.getDetail().length() == 0 || mBankNameInputView.getDetail().length() == 0 || mBankOpenInputView.getDetail().length() == 0 || mBankAccountInputView.getDetail().length() == 0)
            showToastRes(R.string.act_institution_cert_account_error_tips);
        else
            getPresenter().submitAccount(mAccountNameInputView.getDetail(), mBankNameInputView.getDetail(), mBankOpenInputView.getDetail(), mBankAccountInputView.getDetail());
    }

    @Override
    public InstitutionCertAccountPresenter createPresenter() {
        return new InstitutionCertAccountPresenter();
    }
}
