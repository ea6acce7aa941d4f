/*
 * One callback for both outcomes of the subscription list request.
 */
package unnamed;

import com.dalvedor.phwr.user.subscribe.order.GetUserSubscribeOrderList;

public interface UserSubscribeOrderView extends NetworkView {
    /**
     * The user's subscription applications; null when the request failed.
     */
    void onOrderListLoaded(GetUserSubscribeOrderList data);
}
