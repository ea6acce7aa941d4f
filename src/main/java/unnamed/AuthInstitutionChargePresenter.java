/*
 * Builds one SetInstitutionChargeInfo request from the legal representative's form fields. When
 * the server reports success for that request type, it tells the view to move on to the handler
 * step. The presenter keeps no state, so each submit sends a fresh request.
 */
package unnamed;

import com.dalvedor.phwr.auth.institution.charge.SetInstitutionChargeInfo;

/**
 * Stores the legal representative's details (SET_INSTITUTION_INVESTOR_INFO), then the screen goes
 * on to the handler.
 */
public final class AuthInstitutionChargePresenter extends BaseNetworkPresenter<AuthInstitutionChargeView> {

    public final void submit(String identityEndDate, String duty, String email, String telephone, String mobile,
                             String postcode, String address) {
        SetInstitutionChargeInfo.Parameter parameter = new SetInstitutionChargeInfo.Parameter();
        parameter.setCorporationIdentityEndDate(identityEndDate);
        parameter.setCorporationDuty(duty);
        parameter.setCorporationEmail(email);
        parameter.setCorporationTelephone(telephone);
        parameter.setCorporationMobile(mobile);
        parameter.setCorporationBusinessPostcode(postcode);
        parameter.setCorporationBusinessAddress(address);
        // Announces the request before sending it. The send passes this presenter as the callback,
        // so the reply arrives in onSuccessResult, where only this request type moves the view on.
        onRequestStarted(RequestType.SET_INSTITUTION_INVESTOR_INFO);
        new SetInstitutionChargeInfo().sendWithParameter(parameter, this);
    }

    @Override
    public void onSuccessResult(RequestType requestInfo, Response result, int requestCode) {
        if (requestInfo == RequestType.SET_INSTITUTION_INVESTOR_INFO) {
            getView().goToHandler();
        }
    }
}
