package unnamed;

/**
 * Presenter of a read-only fund onboarding screen (the fund's own details): the screen shows the login
 * reply it was handed and sends nothing itself.
 */
public final class FundInfoPresenter extends BaseNetworkPresenter<NetworkView> {
}
