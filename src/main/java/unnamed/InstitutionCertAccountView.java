package unnamed;

/**
 * The institution's bank account screen (InstitutionCertAccountActivity).
 */
public interface InstitutionCertAccountView extends NetworkView {
    /** The account is stored; the small amount is on its way to it. */
    void onSetAccountSuccess();
}
