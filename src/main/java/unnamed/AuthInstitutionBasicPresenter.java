/*
 * Logic for a screen with one request: submit packs nine form fields into
 * SetInstitutionBasicInfo.Parameter and sends it, and onSuccessResult moves the view on only when
 * that request succeeds.
 */
package unnamed;

import com.dalvedor.phwr.auth.institution.basic.SetInstitutionBasicInfo;

/**
 * Stores the institution's basic details (SET_INSTITUTION_INVESTOR_INFO), then the screen goes on
 * to the legal representative.
 */
public final class AuthInstitutionBasicPresenter extends BaseNetworkPresenter<AuthInstitutionBasicView> {

    /**
     * No field is checked here; whatever the screen passes goes into the parameter as it is, with
     * registeredCapital already an int.
     */
    public final void submit(String orgType, String idCardEndDate, String certType, String certNo, int registeredCapital,
                             String businessScope, String actualController, String registeredAddress, String businessAddress) {
        SetInstitutionBasicInfo.Parameter parameter = new SetInstitutionBasicInfo.Parameter();
        parameter.setOrgType(orgType);
        parameter.setOrgIdCardEndDate(idCardEndDate);
        parameter.setOrgCertType(certType);
        parameter.setOrgCertNo(certNo);
        parameter.setRegisteredCapital(registeredCapital);
        parameter.setBusinessScope(businessScope);
        parameter.setActualController(actualController);
        parameter.setRegisteredAddress(registeredAddress);
        parameter.setBusinessAddress(businessAddress);
        // The start is reported before sending, so it comes before any result of this request.
        onRequestStarted(RequestType.SET_INSTITUTION_INVESTOR_INFO);
        new SetInstitutionBasicInfo().sendWithParameter(parameter, this);
    }

    @Override
    public void onSuccessResult(RequestType requestInfo, Response result, int requestCode) {
        // Successes of other request types are ignored here.
        if (requestInfo == RequestType.SET_INSTITUTION_INVESTOR_INFO) {
            getView().goToNextPage();
        }
    }
}
