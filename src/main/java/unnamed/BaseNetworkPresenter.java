/*
 * Base presenter that turns network results into view updates: onNetworkResult reposts each result
 * through App.Companion.post to dispatchResult, which first lets handleSpecialResult deal with
 * session and SSO-token codes, then routes to onSuccessResult or to an error message, and finally
 * hides the loading view. onRequestStarted and hideLoadingIfNeeded share loadingStarted and
 * lastRequestInfo, so a result for an older request type does not close the loading view of a
 * newer one. The preference fields are filled in onViewAttached and must be set before the
 * getters, clearPrefs or isCurrentProductActive are used. When an SSO token expires, a token
 * request is sent and, once it succeeds, the stored earlier request is executed again.
 */
package unnamed;

import android.content.Intent;

import com.dalvedor.phwr.App;
import com.dalvedor.phwr.auth.GetSsoToken;
import com.dalvedor.phwr.mode.ThirdAccountModel;

import kotlin.jvm.internal.Intrinsics;

/**
 * Presenter that is capable of making network requests and handling results.
 */
public abstract class BaseNetworkPresenter<T extends NetworkView> extends BasePresenter<RequestType, T> implements RequestCallback {
    public ProductPrefs mProductPrefs;
    public UserPreferences mUserPrefs;
    /**
     * true while the loading view is shown
     */
    public boolean loadingStarted = false;

    public RequestType lastRequestInfo;

    /**
     * Last network request; sent again once a new SSO token has been received
     */
    public Request previousNetworkRequest;
    /**
     * Used to store the last requestInfo as above
     */
    public RequestType previousRequestInfo;
    /**
     * Used to store the last requestCode as above
     */
    public int previousRequestCode;

    /**
     * ThirdAccountModel responses succeed only on code 200; all other responses succeed only on
     * code 0 with a status other than "N". Example: code 0 with status "N" counts as a failure,
     * and code 200 on a non-ThirdAccountModel response also fails.
     */
    public boolean isSuccess(Response result) {
        Intrinsics.checkNotNullParameter(result, "result");
        boolean isSuccess = false;

        if (result instanceof ThirdAccountModel) {
            isSuccess = result.getCode() == 200;
        } else {
            isSuccess = (result.getCode() == 0);

            if (isSuccess && "N".equals(result.getStatus())) {
                isSuccess = false;
            }
        }

        return isSuccess;
    }

    public final ProductPrefs getProductPrefs() {
        ProductPrefs productPrefs = this.mProductPrefs;
        if (productPrefs != null) {
            return productPrefs;
        }
        // This call throws when the field was never set, so the return null is not reached in that
        // case.
        Intrinsics.throwUninitializedPropertyAccessException("mProductPrefs");
        return null;
    }

    public final UserPreferences getUserPrefs() {
        UserPreferences userPreferences = this.mUserPrefs;
        if (userPreferences != null) {
            return userPreferences;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mUserPrefs");
        return null;
    }

    public final void setProductPrefs(ProductPrefs productPrefs) {
        Intrinsics.checkNotNullParameter(productPrefs, "<set-?>");
        this.mProductPrefs = productPrefs;
    }

    public final void setUserPrefs(UserPreferences userPreferences) {
        Intrinsics.checkNotNullParameter(userPreferences, "<set-?>");
        this.mUserPrefs = userPreferences;
    }

    /**
     * Only the toast type shows anything; the silent type or any other value drops the message,
     * and so does a null message.
     */
    public final void showResultMessage(int type, Response response) {
        if (type == BasePresenter.Companion.getToastType()) {
            String message = response.getMessage();
            if (message != null) {
                ((NetworkView) getView()).showMessage(message);
            }
        }
    }

    /**
     * Records the type so a later result can tell whether it belongs to the newest request; the
     * loading view is shown once even when several requests start, and not at all while no view is
     * attached.
     */
    public final void onRequestStarted(RequestType requestType) {
        this.lastRequestInfo = requestType;
        if (!this.loadingStarted && isViewAttached()) {
            ((NetworkView) getView()).showLoading();
            this.loadingStarted = true;
        }
    }
    
    @Override
    public void onNetworkResult(RequestType requestInfo, Response result, Request networkRequest, int requestCode) {
        Intrinsics.checkNotNullParameter(requestInfo, "requestInfo");
        Intrinsics.checkNotNullParameter(result, "result");
        Intrinsics.checkNotNullParameter(networkRequest, "networkRequest");
        // Results are handed to App.Companion.post, so handling runs there rather than on the
        // calling thread.
        App.Companion.post(() ->  BaseNetworkPresenter.dispatchResult(this, requestInfo, result, networkRequest, requestCode));
    }

    public static final void dispatchResult(BaseNetworkPresenter baseNetworkPresenter, RequestType requestInfo, Response result, Request networkRequest, int requestCode) {
        Intrinsics.checkNotNullParameter(baseNetworkPresenter, "this$0");
        Intrinsics.checkNotNullParameter(requestInfo, "$requestInfo");
        Intrinsics.checkNotNullParameter(result, "$result");
        Intrinsics.checkNotNullParameter(networkRequest, "$networkRequest");
        // A true return means the session or token case was handled there, so neither success
        // handling nor finishRequest runs for that result.
        if (!baseNetworkPresenter.handleSpecialResult(requestInfo, result, networkRequest, requestCode)) {
            if (baseNetworkPresenter.isSuccess(result)) {
                baseNetworkPresenter.onSuccessResult(requestInfo, result, requestCode);
            } else {
                int resolveErrorType = baseNetworkPresenter.resolveErrorType(requestInfo, result, requestCode);
                baseNetworkPresenter.showResultMessage(resolveErrorType, result);
            }
            baseNetworkPresenter.finishRequest(requestInfo);
        }
    }
    
    public int resolveErrorType(RequestType requestType, Response result, int requestCode) {
        Intrinsics.checkNotNullParameter(requestType, "requestInfo");
        Intrinsics.checkNotNullParameter(result, "result");
        // Errors for the newest request are toasted, while errors from an older request that
        // finishes later stay silent; the types are compared with ==.
        if (requestType == this.lastRequestInfo) {
            return BasePresenter.Companion.getToastType();
        }
        return BasePresenter.Companion.getSilentType();
    }
    
    /**
     * Empty hook that subclasses override to consume successful results.
     */
    public void onSuccessResult(RequestType requestInfo, Response result, int requestCode) {
        Intrinsics.checkNotNullParameter(requestInfo, "requestInfo");
        Intrinsics.checkNotNullParameter(result, "result");
    }
    
    @Override
    public void onViewAttached(BaseView baseView, Intent intent) {
        Intrinsics.checkNotNullParameter(baseView, "baseView");
        // Preferences are loaded from the App instance after the base attach, so the getters throw
        // until this has run or the setters were called.
        super.onViewAttached(baseView, intent);
        App.Companion companion = App.Companion;
        setProductPrefs(companion.getInstance().getProductPrefs());
        setUserPrefs(companion.getInstance().getUserPrefs());
    }

    public void finishRequest(RequestType requestType) {
        Intrinsics.checkNotNullParameter(requestType, "requestInfo");
        hideLoadingIfNeeded(requestType);
    }

    public final void hideLoadingIfNeeded(RequestType requestType) {
        if (this.loadingStarted) {
            // A null type forces the hide; otherwise a result from an older request leaves the
            // loading view of the newer one in place.
            if (isViewAttached() && (this.lastRequestInfo == requestType || requestType == null)) {
                BaseView.DefaultImpls.hideLoading$default(getView(), false, 1, null);
                this.loadingStarted = false;
            }
        }
    }

    /** 
       是否已登录
    */ 
    public final boolean isCurrentProductActive() {
        boolean isLoggedIn = getProductPrefs().isLoggedIn();
        return isLoggedIn;
    }

    /** 
      清除所有本地信息
    */ 
    public final void clearPrefs() {
        getProductPrefs().clearSession();
        getUserPrefs().clearSignInfo();
    }

    public final boolean handleSpecialResult(RequestType requestType, Response response, Request request, int requestCode) {
        boolean handled = true;
        // Branches, in order: a session timeout notifies the view and hides loading; an expired
        // SSO token on a ThirdAccountModel starts a token request tagged with request code 999;
        // codes 10013 and 10016 on a ThirdAccountModel only notify the view; any result that is
        // not the reply to that tagged token request is left unhandled.
        if (response.getCode() == ResultCode.TIME_OUT_ERROR.getCode()) {
            ((NetworkView) getView()).onSessionInvalid();
            hideLoadingIfNeeded(requestType);
        } else if (response.getCode() == ResultCode.SSO_TOKEN_TIME_OUT_ERROR.getCode() && response instanceof ThirdAccountModel) {
            // Loading is not hidden here; the reply to this token request, handled in the branches
            // below, decides what happens next.
            new GetSsoToken().sendWithFlags(this, 999);
        } else if ((response.getCode() == 10013 || response.getCode() == 10016) && response instanceof ThirdAccountModel) {
            ((NetworkView) getView()).onSessionInvalid();
        } else if (requestType != RequestType.GET_SSO_TOKEN || requestCode != 999) {
            handled = false;
        } else if (isSuccess(response)) {
            GetSsoToken getSsoToken = (GetSsoToken) response;
            UserPreferences userPrefs = getUserPrefs();
            GetSsoToken.SsoTokenData data = getSsoToken.getData();
            String str;
            // A missing data block or missing token stores an empty string rather than null.
            if (data == null || (str = data.getSsoToken()) == null) {
                str = "";
            }
            userPrefs.setSsoToken(str);
            getUserPrefs().setSignVerifyCode("");
            getUserPrefs().setSignAutograph("");
            // The request that triggered the token refresh was stored by the earlier call of this
            // method, so it is sent again now; if none was stored, nothing is resent and the
            // loading view stays shown.
            Request previousRequest = this.previousNetworkRequest;
            if (previousRequest != null) {
                previousRequest.execute();
            }
        } else {
            // A failed token reply reports its message using the stored request's type and code,
            // so it is toasted only when that request was the newest; checkNotNull throws if no
            // earlier request was stored.
            RequestType requestType2 = this.previousRequestInfo;
            Intrinsics.checkNotNull(requestType2);
            showResultMessage(resolveErrorType(requestType2, response, this.previousRequestCode), response);
            hideLoadingIfNeeded(requestType);
        }
        // Stored for every result, handled or not, so the token reply itself overwrites the
        // request it has just resent.
        this.previousNetworkRequest = request;
        this.previousRequestInfo = requestType;
        this.previousRequestCode = requestCode;
        return handled;
    }
    
}
