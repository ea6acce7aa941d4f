/*
 * Sends one request built from the fund and operation ids and passes the typed reply to the view;
 * replies of any other type are ignored.
 */
package unnamed;

import com.dalvedor.phwr.user.order.cooling.GetCoolingAgreementPdf;

/**
 * Once the cooling-off questions are answered, loads the confirmation to sign and its signature
 * positions.
 */
public final class UserOrderCoolingPresenter extends BaseNetworkPresenter<UserOrderCoolingView> {
    public final void requestCoolingAgreementPdf(String fundId, String opId) {
        GetCoolingAgreementPdf.Parameter parameter = new GetCoolingAgreementPdf.Parameter();
        parameter.setFundId(fundId);
        parameter.setOpId(opId);
        // Marked as started under the same RequestType that onSuccessResult later matches to route
        // the reply.
        onRequestStarted(RequestType.GET_COOLING_AGREEMENT_PDF);
        new GetCoolingAgreementPdf().sendWithParameter(parameter, this);
    }

    @Override
    public void onSuccessResult(RequestType requestType, Response result, int requestCode) {
        if (requestType == RequestType.GET_COOLING_AGREEMENT_PDF) {
            // The reply for this type must be a GetCoolingAgreementPdf; any other Response
            // subclass would throw ClassCastException here.
            getView().onAgreement((GetCoolingAgreementPdf) result);
        }
    }
}
