package unnamed;

/**
 * Presenter of the read-only PDF screen (AuthPdfBrowserActivity): the loads of BaseAuthActivity.
 */
public final class AuthPdfBrowserPresenter extends BaseAuthActivity<AgreementPdfListener> {
}
