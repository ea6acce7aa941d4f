/*
 * Sends no request: on start it reads three user-type flags from the product prefs and passes them
 * to the view, and it ignores successful replies.
 */
package unnamed;

/**
 * Tells the appointment detail screen which kind of investor the signed-in user acts as.
 */
public final class UserOrderAppointPresenter extends BaseNetworkPresenter<UserOrderAppointView> {
    @Override
    public void onStart() {
        getView().showDetail(getProductPrefs().isPersonalUser(), getProductPrefs().isAgentUser(),
                getProductPrefs().isInvestorUser());
    }

    @Override
    public void onSuccessResult(RequestType requestType, Response result, int requestCode) {
    }
}
