package unnamed;

/**
 * The personal tax status step (AuthTaxActivity) sends nothing itself: the choice opens its
 * declaration agreement.
 */
public final class AuthTaxPresenter extends BaseNetworkPresenter<NetworkView> {
}
