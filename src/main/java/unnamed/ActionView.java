/*
 * Callbacks a screen implements to show an error, toggle three buttons and open an assessment by
 * file id.
 */
package unnamed;

public interface ActionView extends NetworkView {
    void showError(boolean shown, String message);

    void setButtonsEnabled(boolean firstEnabled, boolean secondEnabled, boolean thirdEnabled);

    void showAssessment(String fileId);
}
