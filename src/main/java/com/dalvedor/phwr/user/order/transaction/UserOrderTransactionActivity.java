/*
 * Shows a transaction form for a user order and submits it through the presenter. initExtras reads
 * an order-operation parcel from the launching intent, derives investor, order and
 * selected-operation data from it, and fills the fixed type, date and amount rows. showFormFields
 * receives three mode flags and stores them. The flags decide which rows are read-only detail rows
 * and which are editable input rows prefilled from the operation's ext info. On a next-step click
 * the same flags choose what is checked and passed to submitTransaction, and startPdfSign opens
 * the PDF signing screen with the order's ids, a document name and the same parcel.
 */
package com.dalvedor.phwr.user.order.transaction;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dalvedor.phwr.BaseActivity;
import com.dalvedor.phwr.R;
import com.dalvedor.phwr.auth.pdf.sign.AuthPdfSignActivity;
import com.dalvedor.phwr.user.order.GetUserOrderDetail;
import com.dalvedor.phwr.widget.CItemDetailView;
import com.dalvedor.phwr.widget.CItemInputView;

import unnamed.AppNavigator;
import unnamed.AppStrings;
import unnamed.BaseView;
import unnamed.DataFormatter;
import unnamed.UserOrderActions;
import unnamed.UserOrderTransactionPresenter;
import unnamed.UserOrderTransactionView;

public final class UserOrderTransactionActivity
        extends BaseActivity<UserOrderTransactionPresenter, UserOrderTransactionView>
        implements UserOrderTransactionView
{

    /**
     * Source of all order data on this screen; it is null when the intent lacks the extra, and
     * every reader in this class checks for that before dereferencing it.
     */
    public UserOrderActions orderOperation;

    /**
     * Derived once from orderOperation in initExtras; each is null when any link of its getter
     * chain is null.
     */
    public GetUserOrderDetail.UserOrderDetailInvestorInfo investorInfo;
    public GetUserOrderDetail.UserOrderDetailOrderInfo orderInfo;
    public GetUserOrderDetail.UserOrderDetailOperation operation;

    /**
     * Set only by showFormFields, so all three stay false until it runs, and a click before then
     * passes the id check but submits nothing.
     */
    public boolean bankCardMode;
    public boolean individualMode;
    public boolean accountNameMode;

    /**
     * One detail row and one input row per field; each mode in showFormFields hides exactly one
     * view of every pair, so a field is either shown read-only or editable.
     */
    public CItemDetailView accountNameItemView;
    public CItemInputView accountNameInputView;
    public CItemDetailView bankCardItemView;
    public CItemInputView bankCardInputView;
    public CItemDetailView bankNameItemView;
    public CItemInputView bankNameInputView;
    public CItemDetailView bankOpenItemView;
    public CItemInputView bankOpenInputView;
    public Button btnNextStep;

    @Override
    public UserOrderTransactionPresenter createPresenter()
    {
        return new UserOrderTransactionPresenter();
    }

    @Override
    public void initExtras(Bundle savedInstanceState)
    {
        // getParcelableExtra yields null when the key is absent, which the chains below turn into
        // null fields rather than a crash.
        orderOperation =
                getIntent().getParcelableExtra("com.dalvedor.phwr.extra.ORDER_OPERATION");
        investorInfo = orderOperation == null ?
                null : orderOperation.getOrderDetail() == null ?
                null : orderOperation.getOrderDetail().getData() == null ?
                null : orderOperation.getOrderDetail().getData().getInvestorInfo();
        // Same null-safe chain as investorInfo, ending at the order info instead.
        orderInfo = orderOperation == null ?
                null : orderOperation.getOrderDetail() == null ?
                null : orderOperation.getOrderDetail().getData() == null ?
                null : orderOperation.getOrderDetail().getData().getOrderInfo();
        operation = orderOperation == null ?
                null : orderOperation.getSelectedOperation();

        // Type and date are shown exactly as received and may be null.
        final String userOrderType =
                getIntent().getStringExtra("com.dalvedor.phwr.extra.TYPE");
        final String userOrderDate =
                getIntent().getStringExtra("com.dalvedor.phwr.extra.DATE");

        setTitleRes(R.string.act_user_order_transaction_title, false);
        // The layout must be set before any findViewById below; the type, date and amount rows are
        // filled once here, and the amount is formatted from 0.00 when orderInfo is null.
        setContentView(R.layout.activity_user_order_transaction_form);

        ((CItemDetailView) findViewById(R.id.item_detail_type)).setDetail(userOrderType);
        ((CItemDetailView) findViewById(R.id.item_detail_date)).setDetail(userOrderDate);
        ((CItemDetailView) findViewById(R.id.item_detail_fund)).setDetail(
                DataFormatter.INSTANCE.formatAmount(orderInfo == null ? 0.00 : orderInfo.getAmount()));

        accountNameItemView =
                findViewById(R.id.item_detail_account_name);
        accountNameInputView =
                findViewById(R.id.item_input_account_name);
        bankCardItemView =
                findViewById(R.id.item_detail_bank_card);
        bankCardInputView =
                findViewById(R.id.item_input_bank_card);
        bankNameItemView =
                findViewById(R.id.item_detail_bank_name);
        bankNameInputView =
                findViewById(R.id.item_input_bank_name);
        bankOpenItemView =
                findViewById(R.id.item_detail_bank_open);
        bankOpenInputView =
                findViewById(R.id.item_input_bank_open);

        btnNextStep = findViewById(R.id.btn_next_step);
        // Enabled unconditionally; required fields are checked on click instead, where an empty
        // one produces a toast.
        btnNextStep.setEnabled(true);
    }

    @Override
    public void initListeners()
    {
        // The activity is its own listener, so onClick filters by view id.
        btnNextStep.setOnClickListener(this);
    }

    @Override
    public void onLeftClick()
    {
        // Returns to the order procedure through the operation; with no operation the left click
        // does nothing here.
        if (orderOperation != null)
        {
            orderOperation.openProcedure(this);
        }
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.btn_next_step)
        {
            // Modes are tested in this order, so if several flags were true, bankCardMode would
            // win, then individualMode.
            if (bankCardMode)
            {
                // In bank-card mode only the three bank inputs are required; for example, an empty
                // card with name and branch filled shows the toast and submits nothing.
                if (bankCardInputView.getDetail().length() == 0
                        || bankNameInputView.getDetail().length() == 0
                        || bankOpenInputView.getDetail().length() == 0)
                {
                    showToastRes(R.string.act_user_order_transaction_error_message);
                }
                else
                {
                    // Arguments go as op id, account name, bank name, bank card, bank branch; the
                    // account name comes from investorInfo because its input row is hidden in this
                    // mode.
                    getPresenter().submitTransaction(
                            operation == null ? null : operation.getOpId(),
                            investorInfo == null ? null : investorInfo.getAccountName(),
                            bankNameInputView.getDetail(),
                            bankCardInputView.getDetail(),
                            bankOpenInputView.getDetail());
                }
            }
            else if (individualMode)
            {
                // Individual mode submits the values shown on the form without checking them, so
                // any of them may be null. This matches the form, which shows every row read-only
                // here.
                getPresenter().submitTransaction(
                        operation == null ? null : operation.getOpId(),
                        investorInfo == null ? null : investorInfo.getAccountName(),
                        operation == null || operation.getExtInfo() == null ?
                                null : operation.getExtInfo().getBankName(),
                        operation == null || operation.getExtInfo() == null ?
                                null : operation.getExtInfo().getBankCard(),
                        operation == null || operation.getExtInfo() == null ?
                                null : operation.getExtInfo().getBankOpen());
            }
            else if (accountNameMode)
            {
                // In account-name mode all four inputs are required, since every field is editable
                // here.
                if (accountNameInputView.getDetail().length() == 0
                        || bankCardInputView.getDetail().length() == 0
                        || bankNameInputView.getDetail().length() == 0
                        || bankOpenInputView.getDetail().length() == 0)
                {
                    showToastRes(R.string.act_user_order_transaction_error_message);
                }
                else
                {
                    // The account name comes from the input row, so an edited value replaces the
                    // prefilled one.
                    getPresenter().submitTransaction(
                            operation == null ? null : operation.getOpId(),
                            accountNameInputView.getDetail(),
                            bankNameInputView.getDetail(),
                            bankCardInputView.getDetail(),
                            bankOpenInputView.getDetail());
                }
            }
        }
    }

    // Depending on the mode, values are shown read-only in the detail rows or prefilled into the input rows.
    @Override
    public void showFormFields(boolean bankCardMode,
                               boolean individualMode,
                               boolean accountNameMode)
    {
        // Stored so onClick later validates and submits according to the same mode that shaped the
        // form.
        this.bankCardMode = bankCardMode;
        this.individualMode = individualMode;
        this.accountNameMode = accountNameMode;

        // Bank-card mode: the account name is read-only from investor info, while the bank fields
        // are editable and prefilled from the operation's ext info.
        if (bankCardMode)
        {
            accountNameItemView.setDetail(investorInfo == null ? null : investorInfo.getAccountName());
            accountNameInputView.setVisibility(View.GONE);
            bankCardItemView.setVisibility(View.GONE);
            bankCardInputView.setDetail(operation == null ?
                    null : operation.getExtInfo() == null ?
                    null : operation.getExtInfo().getBankCard());
            bankNameItemView.setVisibility(View.GONE);
            bankNameInputView.setDetail(operation == null ?
                    null : operation.getExtInfo() == null ?
                    null : operation.getExtInfo().getBankName());
            bankOpenItemView.setVisibility(View.GONE);
            bankOpenInputView.setDetail(operation == null ?
                    null : operation.getExtInfo() == null ?
                    null : operation.getExtInfo().getBankOpen());
        }
        else if (individualMode)
        {
            // Individual mode also hides the top title, and every field becomes a read-only detail
            // row.
            findViewById(R.id.tv_top_title).setVisibility(View.GONE);
            accountNameItemView.setDetail(investorInfo == null ? null : investorInfo.getAccountName());
            accountNameInputView.setVisibility(View.GONE);
            bankCardItemView.setDetail(operation == null ?
                    null : operation.getExtInfo() == null ?
                    null : operation.getExtInfo().getBankCard());
            bankCardInputView.setVisibility(View.GONE);
            bankNameItemView.setDetail(operation == null ?
                    null : operation.getExtInfo() == null ?
                    null : operation.getExtInfo().getBankName());
            bankNameInputView.setVisibility(View.GONE);
            bankOpenItemView.setDetail(operation == null ?
                    null : operation.getExtInfo() == null ?
                    null : operation.getExtInfo().getBankOpen());
            bankOpenInputView.setVisibility(View.GONE);
        }
        else if (accountNameMode)
        {
            accountNameItemView.setVisibility(View.GONE);
            // The true flag asks the input row to draw its title with the mask marking.
            accountNameInputView.setTitleWithMask(
                    getString(R.string.act_user_order_transaction_account_name), true);
            final String accountName = operation == null ?
                    null : operation.getExtInfo() == null ?
                    null : operation.getExtInfo().getAccountName();
            // Prefers the ext-info account name and falls back on null or empty; for example, ext
            // "" with investor name "A" prefills "A".
            if (accountName != null && accountName.length() > 0)
            {
                accountNameInputView.setDetail(accountName);
            }
            else
            {
                accountNameInputView.setDetail(
                        investorInfo == null ? null : investorInfo.getAccountName());
            }
            bankCardItemView.setVisibility(View.GONE);
            // Bank fields are prefilled the same way as in bank-card mode, and stay editable.
            bankCardInputView.setDetail(operation == null ?
                    null : operation.getExtInfo() == null ?
                    null : operation.getExtInfo().getBankCard());
            bankNameItemView.setVisibility(View.GONE);
            bankNameInputView.setDetail(operation == null ?
                    null : operation.getExtInfo() == null ?
                    null : operation.getExtInfo().getBankName());
            bankOpenItemView.setVisibility(View.GONE);
            bankOpenInputView.setDetail(operation == null ?
                    null : operation.getExtInfo() == null ?
                    null : operation.getExtInfo().getBankOpen());
        }
    }

    @Override
    public void startPdfSign(UploadTransactionForm uploadTransactionForm)
    {
        // Builds the signing request from orderInfo and operation; any missing part is sent as a
        // null extra.
        Intent intent = new Intent(this, AuthPdfSignActivity.class);
        intent.putExtra("com.dalvedor.phwr.extra.PDF_DOC_TYPE",
                AppStrings.INSTANCE.getTransactionForm());
        intent.putExtra("com.dalvedor.phwr.extra.ORDER_ID",
                orderInfo == null ? null : orderInfo.getOrderId());
        intent.putExtra("com.dalvedor.phwr.extra.FUND_PROD_ID",
                orderInfo == null ? null : orderInfo.getFundProdId());
        // Falls back to an empty string so the filename format always receives a non-null fund
        // name.
        final String fundName = orderInfo == null || orderInfo.getFundName() == null ?
                "" : orderInfo.getFundName();
        // The append filename is used only when orderInfo exists and isAppend is true; otherwise
        // the default filename is used, with the fund name formatted into either one.
        intent.putExtra("com.dalvedor.phwr.extra.DOC_NAME",
                AppNavigator.INSTANCE.getFormattedString(
                        orderInfo == null ?
                                R.string.act_user_order_transaction_form_filename :
                                orderInfo.isAppend() ?
                                        R.string.act_user_order_transaction_form_append_filename :
                                        R.string.act_user_order_transaction_form_filename
                        , fundName));
        intent.putExtra("com.dalvedor.phwr.extra.OP_ID",
                operation == null ? null : operation.getOpId());
        // Forwards the same parcel received in initExtras to the signing screen.
        intent.putExtra("com.dalvedor.phwr.extra.ORDER_OPERATION", orderOperation);
        startActivity(intent);
    }
}
