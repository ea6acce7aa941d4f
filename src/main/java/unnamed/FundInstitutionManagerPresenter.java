package unnamed;

/**
 * Presenter of the fund manager institution screen: the rows come from the login reply handed to
 * the screen, so it sends nothing itself.
 */
public final class FundInstitutionManagerPresenter extends BaseNetworkPresenter<FundInstitutionManagerView> {
}
