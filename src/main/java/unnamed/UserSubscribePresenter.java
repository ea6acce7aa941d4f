/*
 * Sends a fund subscription request for a series and amount, and closes the view when that request
 * succeeds.
 */
package unnamed;

import com.dalvedor.phwr.user.subscribe.apply.UserSubscribeApply;

public final class UserSubscribePresenter extends BaseNetworkPresenter<ResultListener> {
    /**
     * onRequestStarted marks the request as begun before it is sent, and this presenter is passed
     * as the callback for the reply.
     */
    public final void applySubscribe(String fundSeries, int amount) {
        onRequestStarted(RequestType.USER_SUBSCRIBE_APPLY);
        UserSubscribeApply.Parameter body = new UserSubscribeApply.Parameter();
        body.setFundSeries(fundSeries);
        body.setAmount(amount);
        new UserSubscribeApply().sendWithParameter(body, this);
    }

    @Override
    public void onSuccessResult(RequestType requestInfo, Response result, int code) {
        // Only the subscribe-apply request finishes the view; replies to other request types are
        // ignored.
        if (requestInfo == RequestType.USER_SUBSCRIBE_APPLY) {
            getView().onFinish();
        }
    }
}
