/*
 * Login screen callbacks. As an edit-text listener, its default onEditTextChanged forwards every
 * change of the mobile field to onMobileChanged, so the screen implements only that.
 */
package unnamed;

import com.dalvedor.phwr.product.launch.login.SendLoginVerify;
import com.dalvedor.phwr.widget.CInputEditText;

/**
 * Login screen: the mobile field, the agreement dialog and the step to the code screen.
 */
public interface LoginView extends NetworkView, CInputEditText.OnEditTextChangedListener {
    void setMobile(String mobile);

    /**
     * The code was sent; countdown is the number of seconds before it may be asked again.
     */
    void navigateToVerify(SendLoginVerify login, int countdown);

    void showAgreementDialog();

    void onMobileChanged();

    @Override
    default void onEditTextChanged() {
        onMobileChanged();
    }
}
