/*
 * Declares the institution basic-details screen's callbacks; showTip only forwards a string
 * resource to showToastRes.
 */
package unnamed;

/**
 * The institution's basic details (AuthInstitutionBasicActivity).
 */
public interface AuthInstitutionBasicView extends NetworkView {
    /** The details are stored: on to the legal representative. */
    void goToNextPage();

    default void showTip(int messageRes) {
        showToastRes(messageRes);
    }
}
