/*
 * Lets the procedure presenter open confirmation with a loaded order detail.
 */
package unnamed;

import com.dalvedor.phwr.user.order.GetUserOrderDetail;

public interface UserOrderAppointProcedureView extends NetworkView {
    void openAppointConfirm(GetUserOrderDetail userOrderDetail);
}
