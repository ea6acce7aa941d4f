/*
 * Uploads the parameter the screen built, starting the loading state first. Only a successful
 * upload reply makes the view start signing; other replies are ignored.
 */
package unnamed;

import com.dalvedor.phwr.user.order.risk.ThirdAccountUploadUserOrderRisk;

/**
 * Sends the risk statements the investor confirmed, then the screen goes on to sign.
 */
public final class UserOrderRiskPresenter extends BaseNetworkPresenter<UserOrderRiskView> {
    public final void submit(ThirdAccountUploadUserOrderRisk.Parameter parameter) {
        onRequestStarted(RequestType.THIRD_ACCOUNT_UPLOAD_USER_ORDER_RISK);
        new ThirdAccountUploadUserOrderRisk().sendParameter(parameter, this);
    }

    @Override
    public void onSuccessResult(RequestType requestType, Response result, int requestCode) {
        if (requestType == RequestType.THIRD_ACCOUNT_UPLOAD_USER_ORDER_RISK) {
            getView().startSignActivity();
        }
    }
}
