/*
 * Declares the loading, toast and login-expiry callbacks a requesting screen implements;
 * showMessage and onSessionInvalid forward to showToast and onLoginExpired by default.
 */
package unnamed;

/**
 * A screen that sends requests: loading, toasts and the login-expiry path.
 */
public interface NetworkView extends BaseView {
    void showLoading();

    void onLoginExpired();

    void showToast(CharSequence message);

    void showToastRes(int messageRes);

    default void showMessage(String message) {
        showToast(message);
    }

    default void onSessionInvalid() {
        onLoginExpired();
    }
}
