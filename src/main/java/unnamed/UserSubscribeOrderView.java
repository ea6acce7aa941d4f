package unnamed;

import com.dalvedor.phwr.user.subscribe.order.GetUserSubscribeOrderList;

public interface UserSubscribeOrderView extends BaseView2 {
    /**
     * The user's subscription applications; null when the request failed.
     */
    void onOrderListLoaded(GetUserSubscribeOrderList data);
}
