/*
 * submitAccount sends the four account fields in one request. On success the view is told, and any
 * other reply type is ignored.
 */
package unnamed;

import com.dalvedor.phwr.institution.cert.account.SetInstitutionAccount;

/**
 * The institution's bank account: SET_INSTITUTION_ACCOUNT stores it, and the server then pays a
 * small amount into it for the check on InstitutionCertFundActivity.
 */
public final class InstitutionCertAccountPresenter extends BaseNetworkPresenter<InstitutionCertAccountView> {

    public final void submitAccount(String accountName, String bankName, String bankOpen, String bankCard) {
        onRequestStarted(RequestType.SET_INSTITUTION_ACCOUNT);
        // The fields go through as given, blank values included; this presenter checks none of
        // them.
        SetInstitutionAccount.Parameter parameter = new SetInstitutionAccount.Parameter();
        parameter.setAccountName(accountName);
        parameter.setBankName(bankName);
        parameter.setBankOpen(bankOpen);
        parameter.setBankCard(bankCard);
        new SetInstitutionAccount().sendWithParameter(parameter, this);
    }

    @Override
    public void onSuccessResult(RequestType requestInfo, Response result, int requestCode) {
        if (requestInfo == RequestType.SET_INSTITUTION_ACCOUNT) {
            // The reply body is not read.
            getView().onSetAccountSuccess();
        }
    }
}
