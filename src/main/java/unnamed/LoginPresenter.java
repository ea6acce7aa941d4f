/*
 * Prefills the mobile on start and may show the agreement dialog. It then sends SEND_LOGIN_VERIFY
 * for the typed mobile and hands the reply and a countdown to the view.
 */
package unnamed;

import com.dalvedor.phwr.product.launch.login.SendLoginVerify;

/**
 * Login screen: fills in the mobile used last time, shows the agreement dialog on the first start
 * and asks the server to send a login code by SMS.
 */
public final class LoginPresenter extends BaseNetworkPresenter<LoginView> {
    /**
     * Seconds before the code may be asked again when the reply names none.
     */
    public static final int DEFAULT_COUNTDOWN = 60;

    @Override
    public void onStart() {
        getView().setMobile(getProductPrefs().getLastNameLogin());
        // The flag is saved before the dialog shows, so the dialog appears at most once, even if
        // the screen closes first.
        if (!getProductPrefs().isAgreementShown()) {
            getProductPrefs().markAgreementShown();
            getView().showAgreementDialog();
        }
    }

    public final void sendLoginVerify(String mobile) {
        onRequestStarted(RequestType.SEND_LOGIN_VERIFY);
        SendLoginVerify.Parameter parameter = new SendLoginVerify.Parameter();
        parameter.setMobile(mobile);
        new SendLoginVerify().sendWithParameter(parameter, this);
    }

    @Override
    public void onSuccessResult(RequestType requestInfo, Response result, int requestCode) {
        if (requestInfo == RequestType.SEND_LOGIN_VERIFY) {
            SendLoginVerify login = (SendLoginVerify) result;
            int expireIn = login.getData() == null ? 0 : login.getData().getExpireIn();
            // A missing or non-positive expireIn falls back to 60: expireIn 0 gives 60, while 90
            // gives 90.
            getView().navigateToVerify(login, expireIn > 0 ? expireIn : DEFAULT_COUNTDOWN);
        }
    }
}
