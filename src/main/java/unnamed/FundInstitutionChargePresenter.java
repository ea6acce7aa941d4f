package unnamed;

/**
 * Presenter of a read-only fund onboarding screen (the fund's person in charge): the screen shows the login
 * reply it was handed and sends nothing itself.
 */
public final class FundInstitutionChargePresenter extends BaseNetworkPresenter<NetworkView> {
}
