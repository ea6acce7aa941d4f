package unnamed;

import com.dalvedor.phwr.product.launch.type.SetLoginUserType;

/**
 * Identity choice: tells the server which identity the session acts as (personal, an
 * organization or one of its funds) and stores the answer as the logged-in user.
 */
public final class LaunchTypePresenter extends BaseNetworkPresenter<LaunchTypeView> {
    /**
     * Code of a fund picked in an organization's fund list (1 personal, 2 organization).
     */
    public static final int CODE_FUND = 4;

    public final void setLoginUserType(String id, String type, int code) {
        onRequestStarted(RequestType.SET_LOGIN_USER_TYPE);
        SetLoginUserType.Parameter parameter = new SetLoginUserType.Parameter();
        parameter.setId(id);
        parameter.setType(type);
        new SetLoginUserType().sendRequest(parameter, this, code);
    }

    @Override
    public void onErrorResult(RequestType requestInfo, Response result, int requestCode) {
        if (requestInfo == RequestType.SET_LOGIN_USER_TYPE) {
            SetLoginUserType setLoginUserType = (SetLoginUserType) result;
            getProductPrefs().saveLoginUser(setLoginUserType);
            if (requestCode == CODE_FUND) {
                getView().goToFundInstitution(setLoginUserType);
            } else {
                getView().goToProduct();
            }
        }
    }
}
