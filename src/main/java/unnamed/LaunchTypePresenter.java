/*
 * Sends SET_LOGIN_USER_TYPE with the chosen id and type, and passes the caller's code as the
 * request code so the reply knows which kind of identity was picked. The reply is saved as the
 * logged-in user and kept in chosen and chosenCode. Then either a private-key fetch runs first or
 * the next screen opens at once. openChosen reads those two fields, so it runs only after the
 * reply is stored.
 */
package unnamed;

import com.dalvedor.phwr.auth.GetUserPrivateKey;
import com.dalvedor.phwr.product.launch.type.SetLoginUserType;
import com.dalvedor.phwr.product.launch.verify.LoginByVerify;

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

    /**
     * These hold the last reply and its code between the two requests; both are set before the key
     * fetch starts.
     */
    private SetLoginUserType chosen;
    private int chosenCode;

    /**
     * An organization or fund identity whose e-sign account is real-named fetches its key first,
     * as the login does for those identities; then the chosen identity's screen opens.
     */
    @Override
    public void onSuccessResult(RequestType requestInfo, Response result, int requestCode) {
        if (requestInfo == RequestType.SET_LOGIN_USER_TYPE) {
            chosen = (SetLoginUserType) result;
            chosenCode = requestCode;
            getProductPrefs().saveLoginUser(chosen);
            LoginByVerify.LoginByVerifyData data = chosen.getData();
            // Data type two with ynSyncFlag "1" fetches the key first. The same type with "0", or
            // null data, opens the next screen directly.
            if (data != null && (data.isDataTypeTwo() || data.isDataTypeFour()) && "1".equals(data.getYnSyncFlag())) {
                onRequestStarted(RequestType.GET_USER_PRIVATE_KEY);
                new GetUserPrivateKey().send(this);
                return;
            }
            openChosen();
        } else if (requestInfo == RequestType.GET_USER_PRIVATE_KEY) {
            GetUserPrivateKey.UserPrivateKeyData data = ((GetUserPrivateKey) result).getData();
            String privateKey = data == null ? null : data.getUserPrivateKey();
            // A missing key is stored as an empty string, and the screen opens either way.
            getUserPrefs().setUserPrivateKey(privateKey == null ? "" : privateKey);
            openChosen();
        }
    }

    private void openChosen() {
        // Only code 4 opens the fund screen with the reply; codes 1 and 2 open the product screen.
        if (chosenCode == CODE_FUND) {
            getView().goToFundInstitution(chosen);
        } else {
            getView().goToProduct();
        }
    }
}
