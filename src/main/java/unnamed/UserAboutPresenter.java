package unnamed;

/**
 * About screen: the version and three pages; it sends no request.
 */
public final class UserAboutPresenter extends BaseNetworkPresenter<NetworkView> {
}
