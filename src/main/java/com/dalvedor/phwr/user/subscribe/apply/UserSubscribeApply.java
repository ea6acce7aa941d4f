/*
 * Describes the request for applying to subscribe: getRequestType identifies it as
 * USER_SUBSCRIBE_APPLY, and the nested Parameter carries the fund series and amount that are set
 * through its two setters.
 */
package com.dalvedor.phwr.user.subscribe.apply;

import com.dalvedor.phwr.mode.Model;

import unnamed.Persistable;
import unnamed.RequestType;

public final class UserSubscribeApply extends Model {

    @Override
    public RequestType getRequestType() {
        return RequestType.USER_SUBSCRIBE_APPLY;
    }

    /**
     * Both fields are write-only here: they can only be set through the setters below, and no
     * getters are shown.
     */
    public final static class Parameter implements Persistable {
        private String fund_series;
        private int amount;

        public final void setAmount(int amount) {
            this.amount = amount;
        }

        public final void setFundSeries(String id) {
            this.fund_series = id;
        }

    }
}
