/*
 * Callbacks a login code screen implements: the countdown start, input changes, the tips dialog
 * and the two ways a successful login continues.
 */
package unnamed;

import com.dalvedor.phwr.product.launch.verify.LoginByVerify;
import com.dalvedor.phwr.widget.CInputEditText;

/**
 * Code screen of the login (LoginVerifyPresenter's view).
 */
public interface ProductLaunchVerifyView extends NetworkView, CInputEditText.OnEditTextChangedListener {
    void startCountdown(int seconds);

    void onInputChanged();

    /**
     * A failed login or e-sign account step, shown in a dialog.
     */
    void showTips(String tips);

    /**
     * Logged in as someone who chooses the identity first.
     */
    void onVerifySuccess(LoginByVerify loginByVerify);

    void goToProduct();

    @Override
    default void onEditTextChanged() {
        onInputChanged();
    }
}
