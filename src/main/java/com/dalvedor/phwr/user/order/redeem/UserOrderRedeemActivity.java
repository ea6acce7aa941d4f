/*
 * Redemption form screen for an order. initExtras unpacks the UserOrderActions parcel from the
 * intent into investor, order and selected-operation info, shows the type, date and amount, and
 * looks up the four bank-detail views. showDetails then fills those views from the operation's
 * extInfo. The next-step button sends the operation id, amount and bank fields to the presenter's
 * submit. openSign launches the PDF signing screen for the redeem form and passes the same parcel
 * on. A missing link anywhere in the parcel's chain leaves later values null or zero instead of
 * throwing.
 */
package com.dalvedor.phwr.user.order.redeem;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dalvedor.phwr.BaseActivity;
import com.dalvedor.phwr.R;
import com.dalvedor.phwr.auth.pdf.sign.AuthPdfSignActivity;
import com.dalvedor.phwr.user.order.GetUserOrderDetail;
import com.dalvedor.phwr.user.order.transaction.UploadTransactionForm;
import com.dalvedor.phwr.widget.CItemDetailView;

import unnamed.AppNavigator;
import unnamed.AppStrings;
import unnamed.BaseView;
import unnamed.DataFormatter;
import unnamed.RedeemPresenter;
import unnamed.UserOrderActions;
import unnamed.UserOrderRedeemView;

public final class UserOrderRedeemActivity
        extends BaseActivity<RedeemPresenter, UserOrderRedeemView>
        implements UserOrderRedeemView {

    /**
     * Set only by showDetails and read by onClick, so a submit made before showDetails has run
     * sends nulls.
     */
    public String accountName;
    public String bankCard;
    public String bankName;
    public String bankOpen;

    public CItemDetailView accountNameItemView;
    public CItemDetailView bankCardItemView;
    public CItemDetailView bankNameItemView;
    public CItemDetailView bankOpenItemView;

    /**
     * Kept whole so it can be forwarded to the signing screen and used by onLeftClick.
     */
    public UserOrderActions orderOperationParcel;

    public GetUserOrderDetail.UserOrderDetailInvestorInfo investorInfo;
    public GetUserOrderDetail.UserOrderDetailOrderInfo orderInfo;
    public GetUserOrderDetail.UserOrderDetailOperation orderOperation;

    public Button btnNextStep;

    @Override
    public void initListeners() {
        btnNextStep.setOnClickListener(this);
    }

    @Override
    public void showDetails(final boolean isIdentityCertified,
                            final boolean isUploadBankCardSucceed,
                            final boolean isRedeemAuthenticationSucceed) {
        // The bank values come from the selected operation's extInfo; if either the operation or
        // its extInfo is null, all four fields and their views become null.
        final GetUserOrderDetail.UserOrderDetailOperationExtInfo extInfo =
                orderOperation == null ? null : orderOperation.getExtInfo();
        accountName = extInfo == null ? null : extInfo.getAccountName();
        bankCard = extInfo == null ? null : extInfo.getBankCard();
        bankName = extInfo == null ? null : extInfo.getBankName();
        bankOpen = extInfo == null ? null : extInfo.getBankOpen();

        accountNameItemView.setDetail(accountName);
        bankCardItemView.setDetail(bankCard);
        bankNameItemView.setDetail(bankName);
        bankOpenItemView.setDetail(bankOpen);
    }

    @Override
    public void initExtras(final Bundle argumentState) {
        orderOperationParcel = getIntent().getParcelableExtra("com.dalvedor.phwr.extra.ORDER_OPERATION");

        // Each step guards against null, so a missing parcel, order detail or data leaves
        // investorInfo, orderInfo and orderOperation null.
        final GetUserOrderDetail orderDetail = orderOperationParcel == null ? null : orderOperationParcel.getOrderDetail();
        final GetUserOrderDetail.UserOrderDetailData detailData = orderDetail == null ? null : orderDetail.getData();
        investorInfo = detailData == null ? null : detailData.getInvestorInfo();
        orderInfo = detailData == null ? null : detailData.getOrderInfo();
        orderOperation = orderOperationParcel == null ? null : orderOperationParcel.getSelectedOperation();

        final String type = getIntent().getStringExtra("com.dalvedor.phwr.extra.TYPE");
        final String date = getIntent().getStringExtra("com.dalvedor.phwr.extra.DATE");

        BaseView.DefaultImpls.setTitleRes$default(this, R.string.act_user_order_redeem_title, false, 2, null);

        setContentView(R.layout.activity_user_order_redeem_form);

        final CItemDetailView itemDetailType = findViewById(R.id.item_detail_type);
        itemDetailType.setDetail(type);
        final CItemDetailView itemDetailDate = findViewById(R.id.item_detail_date);
        itemDetailDate.setDetail(date);
        final CItemDetailView itemDetailAmount = findViewById(R.id.item_detail_amount);
        // A missing orderInfo is displayed as the formatted amount 0.0 rather than left blank.
        itemDetailAmount.setDetail(DataFormatter.INSTANCE.formatMoney(orderInfo == null ? 0.0d : orderInfo.getAmount()));

        accountNameItemView = findViewById(R.id.item_detail_account_name);
        bankCardItemView = findViewById(R.id.item_detail_bank_card);
        bankNameItemView = findViewById(R.id.item_detail_bank_name);
        bankOpenItemView = findViewById(R.id.item_detail_bank_open);

        btnNextStep = findViewById(R.id.btn_next_step);
        // Enabled unconditionally, unlike the preview screen's button, which depends on the FINISH
        // extra.
        btnNextStep.setEnabled(true);
    }

    @Override
    public void openSign(final UploadTransactionForm uploadTransactionForm) {
        final Intent intent = new Intent(this, AuthPdfSignActivity.class);
        intent.putExtra("com.dalvedor.phwr.extra.PDF_DOC_TYPE", AppStrings.INSTANCE.getRedeemForm());
        intent.putExtra("com.dalvedor.phwr.extra.ORDER_ID", orderInfo == null ? null : orderInfo.getOrderId());
        intent.putExtra("com.dalvedor.phwr.extra.FUND_PROD_ID", orderInfo == null ? null : orderInfo.getFundProdId());
        final String orderNo = orderInfo == null ? null : orderInfo.getOrderNo();
        // The file-name template gets the order number, or an empty string when it is missing, so
        // the format call always receives one argument.
        intent.putExtra("com.dalvedor.phwr.extra.DOC_NAME", AppNavigator.INSTANCE.getFormattedString(R.string.act_user_order_redeem_form_filename, new Object[]{orderNo == null ? "" : orderNo}));
        intent.putExtra("com.dalvedor.phwr.extra.OP_ID", orderOperation == null ? null : orderOperation.getOpId());
        intent.putExtra("com.dalvedor.phwr.extra.ORDER_OPERATION", orderOperationParcel);
        startActivity(intent);
    }

    @Override
    public void onLeftClick() {
        // Back navigation returns to the order procedure through the parcel; with no parcel, the
        // click does nothing.
        if (orderOperationParcel != null) {
            orderOperationParcel.openProcedure(this);
        }
    }

    @Override
    public void onClick(final View v) {
        if (v.getId() == R.id.btn_next_step) {
            // The amount is formatted with formatFixed2 here rather than the formatMoney used for
            // display, and a missing orderInfo sends the formatted 0.0.
            getPresenter().submit(orderOperation == null ? null : orderOperation.getOpId(),
                    DataFormatter.INSTANCE.formatFixed2(orderInfo == null ? 0.0d : orderInfo.getAmount()),
                    accountName,
                    bankName,
                    bankCard,
                    bankOpen);
        }
    }

    @Override
    public RedeemPresenter createPresenter() {
        return new RedeemPresenter();
    }
}
