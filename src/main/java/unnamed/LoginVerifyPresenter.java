/*
 * Drives the one-time-code login screen. sendVerifyCode asks for a code for the mobile taken from
 * the launching intent, and its response starts the view's countdown; loginByCode then signs in
 * with the entered code. A successful login is saved first. Then, depending on the account kind
 * and "1" flags in the login data, it chains through account creation, real-name verification and
 * a private key request, each success starting the next, until finishStep saves the login and
 * opens the product screen. Failures become tips, except private key failures, which are retried
 * on a timer.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.content.Intent;

import com.dalvedor.phwr.App;
import com.dalvedor.phwr.auth.CreateThirdAccount;
import com.dalvedor.phwr.auth.GetUserPrivateKey;
import com.dalvedor.phwr.auth.ThirdAccountRealName;
import com.dalvedor.phwr.auth.summary.GetInvestorInfo;
import com.dalvedor.phwr.product.launch.login.SendLoginVerify;
import com.dalvedor.phwr.product.launch.verify.LoginByVerify;

public final class LoginVerifyPresenter extends BaseNetworkPresenter<ProductLaunchVerifyView> {
    /**
     * Filled from the launching intent, empty when absent. It is sent with both the code request
     * and the login, and compared with the last stored login.
     */
    public String mobile;
    /**
     * The latest successful login response. Each later step of the chain reads it, and finishStep
     * saves whatever it holds, so finishStep should only run after a login succeeded.
     */
    public LoginByVerify loginResult;
    /**
     * A failed private key request is sent again at most this many times per login.
     */
    public static final int MAX_PRIVATE_KEY_RETRIES = 5;
    /**
     * Counts how many times the private key request has been sent again since the last
     * loginByCode.
     */
    public int privateKeyRetries;

    public final void finishStep() {
        getProductPrefs().saveVerifyLogin(loginResult);
        getView().goToProduct();
    }

    /**
     * Each request method marks its type as started and passes this presenter as the callback, so
     * the outcome comes back through onSuccessResult or resolveErrorType under that type.
     */
    public final void createAccount() {
        onRequestStarted(RequestType.CREATE_THIRD_ACCOUNT);
        (new CreateThirdAccount()).send(this);
    }

    public final void fetchPrivateKey() {
        onRequestStarted(RequestType.GET_USER_PRIVATE_KEY);
        (new GetUserPrivateKey()).send(this);
    }

    public final void loginByCode(String otpCode) {
        // Reset before the request so each new login attempt gets the full retry allowance.
        privateKeyRetries = 0;
        onRequestStarted(RequestType.LOGIN_BY_VERIFY);
        LoginByVerify.Parameter parameter = new LoginByVerify.Parameter();
        parameter.setMobile(mobile);
        parameter.setCode(otpCode);
        (new LoginByVerify()).sendWithParameter(parameter, this);
    }

    public final void sendVerifyCode() {
        onRequestStarted(RequestType.SEND_LOGIN_VERIFY);
        SendLoginVerify.Parameter parameter = new SendLoginVerify.Parameter();
        parameter.setMobile(mobile);
        (new SendLoginVerify()).sendWithParameter(parameter, this);
    }

    public final void verifyRealName() {
        onRequestStarted(RequestType.THIRD_ACCOUNT_REAL_NAME);
        (new ThirdAccountRealName()).send(this);
    }

    @Override
    public void onViewAttached(BaseView view, Intent intent) {
        super.onViewAttached(view, intent);
        // Falls back to an empty string when there is no intent or no extra, so mobile is not null
        // after attach.
        String extra = "";
        if (intent != null) {
            String stringExtra = intent.getStringExtra("com.dalvedor.phwr.extra.MOBILE");
            if (stringExtra != null) {
                extra = stringExtra;
            }
        }
        mobile = extra;
    }

    /**
     * Failures of the first three requests are shown to the user and reported as handled; a failed
     * private key request is sent again. Other types go to the base class.
     */
    @Override
    public int resolveErrorType(RequestType requestType, Response response, int extra) {
        final LoginVerifyPresenter verifyPresenter;

        if (requestType == RequestType.LOGIN_BY_VERIFY || requestType == RequestType.CREATE_THIRD_ACCOUNT
                || requestType == RequestType.THIRD_ACCOUNT_REAL_NAME) {
            ProductLaunchVerifyView view = getView();
            String message = response.getMessage();
            view.showTips(message);
        } else if (requestType == RequestType.GET_USER_PRIVATE_KEY && privateKeyRetries < MAX_PRIVATE_KEY_RETRIES) {
            // With the counter at 0 to 4 the request is scheduled again and the counter rises. At
            // 5 the failure falls to the base class, so one login makes at most six private key
            // attempts.
            privateKeyRetries++;
            verifyPresenter = this;
            // try again after two seconds while the screen is shown; the last failure goes to the
            // base class, which shows its message
            App.Companion.postDelayed(() -> {
                // Checked when the timer fires, so no request goes out for a screen that has gone
                // away in the meantime.
                if (verifyPresenter.isViewAttached()) {
                    verifyPresenter.fetchPrivateKey();
                }
            }, 2000L);
        } else {
            return super.resolveErrorType(requestType, response, extra);
        }
        return BasePresenter.Companion.getSilentType();
    }

    @Override
    public void onSuccessResult(RequestType requestType, Response response, int extra) {
        if (requestType == RequestType.SEND_LOGIN_VERIFY) {
            // A missing data block or an expiry of zero or less gives a 60-second countdown; an
            // expiry of 90 counts down from 90.
            int expireIn = 0;
            SendLoginVerify.LoginVerifyData data = ((SendLoginVerify) response).getData();
            if (data != null) {
                expireIn = data.getExpireIn();
            }
            ProductLaunchVerifyView view = getView();
            if (expireIn > 0) {
                view.startCountdown(expireIn);
            } else {
                view.startCountdown(60);
            }
            return;
        }
        if (requestType == RequestType.LOGIN_BY_VERIFY) {
            loginResult = (LoginByVerify) response;
            // A mobile different from the last stored login clears the stored user info. This
            // comparison runs before saveNameLogin records the new login.
            if (!Intrinsics.areEqual(mobile, getProductPrefs().getLastNameLogin())) {
                getUserPrefs().clearUserInfo();
            }
            ProductPrefs productPrefs = getProductPrefs();
            String sessionId = "";
            if (loginResult != null) {
                LoginByVerify.LoginByVerifyData tokenData = loginResult.getData();
                if (tokenData != null) {
                    String token = tokenData.getSessionId();
                    if (token != null) {
                        sessionId = token;
                    }
                }
            }
            productPrefs.saveNameLogin(mobile, sessionId);

            LoginByVerify.LoginByVerifyData loginData;
            GetInvestorInfo.InvestorInfoData investorData;
            // Kind one: if getIsOnline isn't "1", getYnAddFlag "1" leads to the private key
            // request. If it is "1" and getYnAddFlag isn't "1", getRealnameFlag "1" creates the
            // account. If both are "1", getYnSyncFlag "1" fetches the key; otherwise
            // getRealnameFlag "1" starts real-name verification. Every other combination drops
            // through to finishStep.
            if (loginResult != null && (loginData = loginResult.getData()) != null
                    && loginData.isDataTypeOne()) {
                String enabled = loginResult != null && (investorData = loginResult.getData()) != null
                        ? investorData.getIsOnline() : null;
                if (!Intrinsics.areEqual("1", enabled)) {
                    String created = loginResult != null && (investorData = loginResult.getData()) != null
                            ? investorData.getYnAddFlag() : null;
                    if (Intrinsics.areEqual("1", created)) {
                        fetchPrivateKey();
                        return;
                    }
                } else {
                    String created = loginResult != null && (investorData = loginResult.getData()) != null
                            ? investorData.getYnAddFlag() : null;
                    if (!Intrinsics.areEqual("1", created)) {
                        String verified = loginResult != null && (investorData = loginResult.getData()) != null
                                ? investorData.getRealnameFlag() : null;
                        if (Intrinsics.areEqual("1", verified)) {
                            createAccount();
                            return;
                        }
                    } else {
                        String realNamed = loginResult != null && (investorData = loginResult.getData()) != null
                                ? investorData.getYnSyncFlag() : null;
                        if (Intrinsics.areEqual("1", realNamed)) {
                            fetchPrivateKey();
                            return;
                        }
                        String verified = loginResult != null && (investorData = loginResult.getData()) != null
                                ? investorData.getRealnameFlag() : null;
                        if (Intrinsics.areEqual("1", verified)) {
                            verifyRealName();
                            return;
                        }
                    }
                }
            } else if (loginResult != null && (loginData = loginResult.getData()) != null
                    && (loginData.isDataTypeTwo() || loginData.isDataTypeFour())) {
                // Kinds two and four look only at getYnSyncFlag: "1" fetches the key, and anything
                // else finishes at once.
                String realNamed = loginResult != null && (investorData = loginResult.getData()) != null
                        ? investorData.getYnSyncFlag() : null;
                if (Intrinsics.areEqual("1", realNamed)) {
                    fetchPrivateKey();
                    return;
                }
            } else {
                // Any other kind, or a missing response or data block, returns without finishStep.
                // Only kind three saves the login and hands the result to the view instead of
                // opening the product screen.
                if (loginResult != null && (loginData = loginResult.getData()) != null
                        && loginData.isDataTypeThree()) {
                    getProductPrefs().saveVerifyLogin(loginResult);
                    ProductLaunchVerifyView view = getView();
                    LoginByVerify result = loginResult;
                    Intrinsics.checkNotNull(result);
                    view.onVerifySuccess(result);
                }
                return;
            }
        } else if (requestType == RequestType.CREATE_THIRD_ACCOUNT) {
            // The key returned with the new account is stored, empty if absent, before real-name
            // verification starts.
            CreateThirdAccount account = (CreateThirdAccount) response;
            UserPreferences userPrefs = getUserPrefs();
            String privateKey = "";
            CreateThirdAccount.CreateThirdAccountData data = account.getData();
            if (data != null) {
                String something = data.getUserPrivateKey();
                if (something != null) {
                    privateKey = something;
                }
            }
            userPrefs.setUserPrivateKey(privateKey);
            verifyRealName();
            return;
        } else if (requestType == RequestType.THIRD_ACCOUNT_REAL_NAME) {
            // After real-name verification, an empty stored key still has to be fetched. With a
            // key already stored, the chain ends here.
            if (getUserPrefs().getUserPrivateKey().length() == 0) {
                fetchPrivateKey();
                return;
            }
        } else if (requestType == RequestType.GET_USER_PRIVATE_KEY) {
            // The fetched key replaces the stored one, empty if absent, and the chain ends.
            GetUserPrivateKey key = (GetUserPrivateKey) response;
            UserPreferences userPrefs = getUserPrefs();
            String privateKey = "";
            GetUserPrivateKey.UserPrivateKeyData data = key.getData();
            if (data != null) {
                String something = data.getUserPrivateKey();
                if (something != null) {
                    privateKey = something;
                }
            }
            userPrefs.setUserPrivateKey(privateKey);
        } else {
            return;
        }
        // Reached from the login fall-through cases, from real-name verification with a stored
        // key, and from a fetched key.
        finishStep();
    }
}
