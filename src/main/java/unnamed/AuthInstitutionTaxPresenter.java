package unnamed;

/**
 * The institution tax status step (AuthInstitutionTaxActivity) sends nothing itself: the choice
 * opens its declaration agreement.
 */
public final class AuthInstitutionTaxPresenter extends BaseNetworkPresenter<NetworkView> {
}
