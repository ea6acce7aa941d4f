package unnamed;

/**
 * Presenter of a read-only fund onboarding screen (the fund's institution, person in charge and agent): the screen shows the login
 * reply it was handed and sends nothing itself.
 */
public final class FundInstitutionPresenter extends BaseNetworkPresenter<NetworkView> {
}
