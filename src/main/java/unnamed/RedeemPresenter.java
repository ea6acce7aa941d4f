/*
 * Shows the redemption details for the user's type flags, submits the entered account details and
 * amount as a transaction form, and opens signing when the upload succeeds.
 */
package unnamed;

import com.dalvedor.phwr.user.order.transaction.UploadTransactionForm;

/**
 * The redemption form: its account details come from the order step; it is uploaded as a
 * transaction form, then signed.
 */
public final class RedeemPresenter extends BaseNetworkPresenter<UserOrderRedeemView> {
    @Override
    public void onStart() {
        // The three user-type flags come from product prefs and are passed on unchanged.
        getView().showDetails(getProductPrefs().isPersonalUser(), getProductPrefs().isAgentUser(),
                getProductPrefs().isInvestorUser());
    }

    public final void submit(String opId, String amount, String accountName, String bankName, String bankCard, String bankOpen) {
        UploadTransactionForm.InfoParameter info = new UploadTransactionForm.InfoParameter();
        info.setAccountName(accountName);
        info.setBankName(bankName);
        info.setBankCard(bankCard);
        info.setBankOpen(bankOpen);
        info.setAmount(amount);
        UploadTransactionForm.Parameter parameter = new UploadTransactionForm.Parameter();
        parameter.setOpId(opId);
        parameter.setInfo(info);
        // Marks the upload as started before sending; the reply comes back through this
        // presenter's callbacks.
        onRequestStarted(RequestType.UPLOAD_TRANSACTION_FORM);
        new UploadTransactionForm().sendWithParameter(parameter, this);
    }

    @Override
    public void onSuccessResult(RequestType requestType, Response result, int requestCode) {
        if (requestType == RequestType.UPLOAD_TRANSACTION_FORM) {
            // Only the form upload is handled: its result is cast to UploadTransactionForm and
            // handed to openSign, and other request types are ignored.
            getView().openSign((UploadTransactionForm) result);
        }
    }
}
