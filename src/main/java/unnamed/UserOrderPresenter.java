/*
 * Loads the signed-in user's order list and sends a tapped order to the right screen through the
 * view. onStart asks for the list with the loading state shown. handleOrder either opens a screen
 * at once from the list entry or asks for the order detail. That detail request carries a request
 * code, and onSuccessResult reads the code back to choose the screen. A failed list request still
 * reaches the view, as null, before the base error handling runs.
 */
package unnamed;

import com.dalvedor.phwr.user.order.GetUserOrderDetail;
import com.dalvedor.phwr.user.order.GetUserOrderList;

/**
 * Loads the user's orders and opens one. An appointment still waiting for the investor's
 * confirmation (step_state "0") opens its procedure with the list entry; a confirmed appointment
 * (step_state "1") opens its read-only detail; any other order opens its steps. The last two
 * need the order detail first.
 */
public final class UserOrderPresenter extends BaseNetworkPresenter<UserOrderView> {
    /**
     * Both detail replies arrive as GET_USER_ORDER_DETAIL, so only these request codes tell them
     * apart.
     */
    public static final int REQUEST_APPOINT_DETAIL = 1;
    public static final int REQUEST_PROCEDURE = 2;

    @Override
    public void onStart() {
        loadOrders(true);
    }

    /**
     * With false, onRequestStarted is skipped and the list is fetched without starting a loading
     * state.
     */
    public final void loadOrders(boolean showLoading) {
        if (showLoading) {
            onRequestStarted(RequestType.GET_USER_ORDER_LIST);
        }
        new GetUserOrderList().send(this);
    }

    public final void handleOrder(GetUserOrderList.UserOrder order) {
        if (order == null) {
            return;
        }
        if ("0".equals(order.getStepState())) {
            getView().openAppointProcedure(order);
            return;
        }
        // Only the order id is sent. For example, step_state "1" tags the request
        // REQUEST_APPOINT_DETAIL, while "2" or a null state tags it REQUEST_PROCEDURE.
        GetUserOrderDetail.Parameter parameter = new GetUserOrderDetail.Parameter();
        parameter.setOrderId(order.getOrderId());
        onRequestStarted(RequestType.GET_USER_ORDER_DETAIL);
        new GetUserOrderDetail().sendRequest(parameter, this,
                "1".equals(order.getStepState()) ? REQUEST_APPOINT_DETAIL : REQUEST_PROCEDURE);
    }

    @Override
    public int resolveErrorType(RequestType requestType, Response result, int requestCode) {
        // The view gets null for a failed list; the base class still decides and returns the error
        // type.
        if (requestType == RequestType.GET_USER_ORDER_LIST) {
            getView().showOrders(null);
        }
        return super.resolveErrorType(requestType, result, requestCode);
    }

    @Override
    public void onSuccessResult(RequestType requestType, Response result, int requestCode) {
        if (requestType == RequestType.GET_USER_ORDER_LIST) {
            getView().showOrders((GetUserOrderList) result);
        } else if (requestType == RequestType.GET_USER_ORDER_DETAIL) {
            // Any code other than REQUEST_APPOINT_DETAIL opens the steps.
            if (requestCode == REQUEST_APPOINT_DETAIL) {
                getView().openAppointDetail((GetUserOrderDetail) result);
            } else {
                getView().openProcedure((GetUserOrderDetail) result);
            }
        }
    }
}
