package unnamed;

/**
 * The institution's bank account screen (InstitutionCertAccountActivity).
 */
public interface InstitutionCertAccountView extends BaseView2 {
    /** The account is stored; the small amount is on its way to it. */
    void onSetAccountSuccess();
}
