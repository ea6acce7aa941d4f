/*
 * Declares the legal representative screen's callbacks; showErrorToastRes only forwards the string
 * resource to showToastRes.
 */
package unnamed;

/**
 * The institution's legal representative (AuthInstitutionChargeActivity).
 */
public interface AuthInstitutionChargeView extends NetworkView {
    /** The legal representative's details are stored: on to the handler. */
    void goToHandler();

    default void showErrorToastRes(int messageRes) {
        showToastRes(messageRes);
    }
}
