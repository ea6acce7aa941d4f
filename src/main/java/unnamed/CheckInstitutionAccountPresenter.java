/*
 * Sends a check-institution-account request carrying the amount and, when that request succeeds,
 * sends the view back to the previous screen.
 */
package unnamed;

import com.dalvedor.phwr.institution.cert.fund.CheckInstitutionAccount;

public final class CheckInstitutionAccountPresenter extends BaseNetworkPresenter<CheckInstitutionAccountView> {
    public final void checkInstitutionAccount(String amount) {
        // Marks the request as started before sending, using the same type that the success
        // callback matches on.
        onRequestStarted(RequestType.CHECK_INSTITUTION_ACCOUNT);
        CheckInstitutionAccount.Parameter parameter = new CheckInstitutionAccount.Parameter();
        parameter.setAmount(amount);
        new CheckInstitutionAccount().sendWithParameter(parameter, this);
    }

    @Override
    public void onSuccessResult(RequestType requestInfo, Response result, int requestCode) {
        if (requestInfo == RequestType.CHECK_INSTITUTION_ACCOUNT) {
            getView().returnToBackActivity();
        }
    }
}
