/*
 * Describes the order-list response. data holds UserOrder entries, and each order carries its own
 * list of UserOrderState steps. The boolean helpers call equals on string literals, so a null
 * field reads as false.
 */
package com.dalvedor.phwr.user.order;

import com.dalvedor.phwr.mode.Model;

import java.util.List;

import unnamed.BaseResponse;
import unnamed.RequestType;

public final class GetUserOrderList extends Model {

    public final static class UserOrderState extends BaseResponse {

        private String process_name;
        private String process_state;
        private long process_state_time;
        private String update_time;

        public String getProcessName() {
            return process_name;
        }

        /**
         * Only the exact string "1" gives true.
         */
        public boolean isProcessStateOne() {
            return "1".equals(process_state);
        }
    }

    public final static class UserOrder extends BaseResponse {

        private double amount;
        private String fund_name;
        private String glr_state;
        private String investor_state;
        /**
         * Exposed raw through getIsOnline rather than as a boolean.
         */
        private String is_online;
        private String order_id;
        private String order_no;
        private String order_type;
        private List<UserOrderState> status_list;
        private String step_state;
        private String step_state_show;
        private String undo_flag;

        public double getAmount() {
            return amount;
        }

        public String getFundName() {
            return fund_name;
        }

        public String getOrderId() {
            return order_id;
        }

        public List<UserOrderState> getStatusList() {
            return status_list;
        }

        public String getStepState() {
            return step_state;
        }

        public String getStepStateShow() {
            return step_state_show;
        }

        /**
         * Uses the same "2", "4" and "3" codes as the order info in GetUserOrderDetail. The codes
         * differ, so at most one of the three checks is true, and a null order_type makes all
         * false.
         */
        public boolean isTypeTwo() {
            return "2".equals(order_type);
        }

        public boolean isTypeFour() {
            return "4".equals(order_type);
        }

        public boolean isTypeThree() {
            return "3".equals(order_type);
        }

        public String getIsOnline() {
            return is_online;
        }

        public boolean isUndoFlagOne() {
            return "1".equals(undo_flag);
        }
    }

    /**
     * Null until filled. UserOrderActivity.showOrders passes it to the list controller as it is.
     */
    private List<UserOrder> data;

    public List<UserOrder> getData() {
        return data;
    }

    @Override public RequestType getRequestType() {
        return RequestType.GET_USER_ORDER_LIST;
    }
}
