package unnamed;

import com.dalvedor.phwr.user.order.GetUserOrderDetail;

public interface UserOrderAppointProcedureView extends BaseView2 {
    void openAppointConfirm(GetUserOrderDetail userOrderDetail);
}
