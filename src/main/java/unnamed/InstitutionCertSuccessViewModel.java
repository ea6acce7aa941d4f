package unnamed;

/**
 * Presenter of the institution certification success page, which sends no request.
 */
public final class InstitutionCertSuccessViewModel extends BaseNetworkPresenter<NetworkView> {
}
