/*
 * Response model for the list of subscribe orders: getRequestType identifies it as
 * GET_USER_SUBSCRIBE_ORDER_LIST, and getData exposes the orders held in data.
 */
package com.dalvedor.phwr.user.subscribe.order;

import com.dalvedor.phwr.mode.Model;

import java.util.List;

import unnamed.RequestType;
import unnamed.Response;

public final class GetUserSubscribeOrderList extends Model {

    private List<UserSubscribeOrder> data;

    @Override
    public RequestType getRequestType() {
        return RequestType.GET_USER_SUBSCRIBE_ORDER_LIST;
    }

    /**
     * Returns the field as it is, so it can be null when data was never filled; callers should
     * check for null.
     */
    public final List<UserSubscribeOrder> getData() {
        return data;
    }

    /**
     * A single order with read-only getters for amount, creation time and fund series; because it
     * extends Response, it is the same base type the other responses use.
     */
    public final static class UserSubscribeOrder extends Response {

        private int amount;

        private long create_time;

        private String fund_series;

        public final int getAmount() {
            return amount;
        }

        public final long getCreateTime() {
            return create_time;
        }

        public final String getFundSeries() {
            return fund_series;
        }
    }
}
