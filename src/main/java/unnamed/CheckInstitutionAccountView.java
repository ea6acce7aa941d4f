package unnamed;

/**
 * The small-amount check screen (InstitutionCertFundActivity).
 */
public interface CheckInstitutionAccountView extends NetworkView {
    /** The amount matched: back to the screen the check was opened from. */
    void returnToBackActivity();
}
