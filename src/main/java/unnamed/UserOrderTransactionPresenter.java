/*
 * Takes the order operation from the intent and tells the view which form rows to show, based on
 * the product prefs. On submit, it builds the upload from the typed bank fields plus the amount
 * from the operation's order detail. A successful upload opens PDF signing with the server's
 * reply.
 */
package unnamed;

import android.content.Intent;

import com.dalvedor.phwr.user.order.GetUserOrderDetail;
import com.dalvedor.phwr.user.order.transaction.UploadTransactionForm;

/**
 * The transfer form of a subscription: which rows the investor fills in, and the upload of the
 * filled form with the order's amount.
 */
public final class UserOrderTransactionPresenter extends BaseNetworkPresenter<UserOrderTransactionView> {
    /**
     * Null when the extra is missing; a submit then still goes out, with an amount of 0.
     */
    public UserOrderActions orderOperation;

    @Override
    public void onViewAttached(BaseView baseView, Intent intent) {
        super.onViewAttached(baseView, intent);
        orderOperation = intent == null ? null : intent.getParcelableExtra("com.dalvedor.phwr.extra.ORDER_OPERATION");
    }

    @Override
    public void onStart() {
        // The order matters: investor, personal and agent map to bankCardMode, individualMode and
        // accountNameMode.
        getView().showFormFields(getProductPrefs().isInvestorUser(), getProductPrefs().isPersonalUser(),
                getProductPrefs().isAgentUser());
    }

    public final void submitTransaction(String opId, String accountName, String bankName, String bankCard, String bankOpen) {
        // Each missing link falls through to a null order info, which makes the amount 0.0.
        GetUserOrderDetail detail = orderOperation == null ? null : orderOperation.getOrderDetail();
        GetUserOrderDetail.UserOrderDetailData data = detail == null ? null : detail.getData();
        GetUserOrderDetail.UserOrderDetailOrderInfo orderInfo = data == null ? null : data.getOrderInfo();
        UploadTransactionForm.InfoParameter info = new UploadTransactionForm.InfoParameter();
        info.setAccountName(accountName);
        info.setBankName(bankName);
        info.setBankCard(bankCard);
        info.setBankOpen(bankOpen);
        // The amount always comes from the order, never from the form.
        info.setAmount(DataFormatter.INSTANCE.formatFixed2(orderInfo == null ? 0.0d : orderInfo.getAmount()));
        UploadTransactionForm.Parameter parameter = new UploadTransactionForm.Parameter();
        parameter.setOpId(opId);
        parameter.setInfo(info);
        onRequestStarted(RequestType.UPLOAD_TRANSACTION_FORM);
        new UploadTransactionForm().sendWithParameter(parameter, this);
    }

    @Override
    public void onSuccessResult(RequestType requestType, Response result, int requestCode) {
        if (requestType == RequestType.UPLOAD_TRANSACTION_FORM) {
            getView().startPdfSign((UploadTransactionForm) result);
        }
    }
}
