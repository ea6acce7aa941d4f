/*
 * Keeps the order passed in the launching intent; nextStep() then fetches that order's detail, and
 * the reply is handed to the view to open the confirm screen. Replies of any other type are
 * ignored.
 */
package unnamed;

import android.content.Intent;

import com.dalvedor.phwr.user.order.GetUserOrderDetail;
import com.dalvedor.phwr.user.order.GetUserOrderList;

/**
 * The appointment procedure page: the next step loads the order's detail for the confirm screen.
 */
public final class UserOrderAppointProcedurePresenter extends BaseNetworkPresenter<UserOrderAppointProcedureView> {
    public GetUserOrderList.UserOrder order;

    @Override
    public void onViewAttached(BaseView baseView, Intent intent) {
        super.onViewAttached(baseView, intent);
        Object value = intent == null ? null : intent.getSerializableExtra("com.dalvedor.phwr.extra.VALUE");
        // Anything that is not a UserOrder, a missing extra included, leaves order null.
        order = value instanceof GetUserOrderList.UserOrder ? (GetUserOrderList.UserOrder) value : null;
    }

    public final void nextStep() {
        GetUserOrderDetail.Parameter parameter = new GetUserOrderDetail.Parameter();
        // With no order the request is still sent, carrying a null order id.
        parameter.setOrderId(order == null ? null : order.getOrderId());
        onRequestStarted(RequestType.GET_USER_ORDER_DETAIL);
        new GetUserOrderDetail().sendWithParameter(parameter, this);
    }

    @Override
    public void onSuccessResult(RequestType requestType, Response result, int requestCode) {
        if (requestType == RequestType.GET_USER_ORDER_DETAIL) {
            // The reply for this type must be a GetUserOrderDetail; any other Response subclass
            // would throw ClassCastException here.
            getView().openAppointConfirm((GetUserOrderDetail) result);
        }
    }
}
