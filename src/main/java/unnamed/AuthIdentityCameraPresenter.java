package unnamed;

/**
 * The ID-card camera (AuthIdentityCameraActivity) sends nothing: the shot goes back to the caller.
 */
public final class AuthIdentityCameraPresenter extends BaseNetworkPresenter<NetworkView> {
}
