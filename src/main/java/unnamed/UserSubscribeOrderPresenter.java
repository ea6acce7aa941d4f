/*
 * Each call asks for the list with the loading state started. The outcome goes to the view through
 * one callback: the list on success, or null on failure before the base error handling runs.
 */
package unnamed;

import com.dalvedor.phwr.user.subscribe.order.GetUserSubscribeOrderList;

/**
 * Subscription applications of the user (GET_USER_SUBSCRIBE_ORDER_LIST), loaded when the screen
 * starts and on every pull to refresh.
 */
public final class UserSubscribeOrderPresenter extends BaseNetworkPresenter<UserSubscribeOrderView> {

    @Override
    public void onStart() {
        super.onStart();
        requestOrders();
    }

    /**
     * Public so the screen can call it again; each call starts the loading state.
     */
    public final void requestOrders() {
        onRequestStarted(RequestType.GET_USER_SUBSCRIBE_ORDER_LIST);
        new GetUserSubscribeOrderList().send(this);
    }

    @Override
    public void onSuccessResult(RequestType requestInfo, Response result, int requestCode) {
        if (requestInfo == RequestType.GET_USER_SUBSCRIBE_ORDER_LIST) {
            getView().onOrderListLoaded((GetUserSubscribeOrderList) result);
        }
    }

    @Override
    public int resolveErrorType(RequestType requestType, Response result, int requestCode) {
        if (requestType == RequestType.GET_USER_SUBSCRIBE_ORDER_LIST) {
            // Only the list request reports null; the base class still returns the error type.
            getView().onOrderListLoaded(null);
        }
        return super.resolveErrorType(requestType, result, requestCode);
    }
}
