/*
 * showOrders gets null when the list request fails. The open methods take the loaded detail,
 * except openAppointProcedure, which takes the list entry.
 */
package unnamed;

import com.dalvedor.phwr.user.order.GetUserOrderDetail;
import com.dalvedor.phwr.user.order.GetUserOrderList;

/**
 * The order list screen: the list, and the screen each kind of order opens.
 */
public interface UserOrderView extends NetworkView {
    void showOrders(GetUserOrderList getUserOrderList);

    void openProcedure(GetUserOrderDetail userOrderDetail);

    void openAppointDetail(GetUserOrderDetail userOrderDetail);

    void openAppointProcedure(GetUserOrderList.UserOrder order);
}
