/*
 * Model for the GET_CAPITAL_INFO request. Its data is a CapitalInfo with a fund count, total
 * amounts, history profit and a list of CapitalItemInfo entries. Each entry carries day, fund
 * name, amounts, net value, profit and profit rate. ProductActivity hands the whole model to the
 * capital fragment. Both classes define getters only.
 */
package com.dalvedor.phwr.product;

import com.dalvedor.phwr.mode.Model;

import java.util.List;

import unnamed.RequestType;
import unnamed.Response;

public final class GetCapitalInfo extends Model {
    public static final class CapitalInfo extends Response {
        private int fund_count;
        private double history_amounts_profit;
        /**
         * Null on a fresh instance, so callers must check getList before iterating.
         */
        private List<CapitalItemInfo> list;
        private double total_amounts;

        public final int getFundCount() {
            return this.fund_count;
        }

        public final double getHistoryAmountsProfit() {
            return this.history_amounts_profit;
        }

        public final List<CapitalItemInfo> getList() {
            return this.list;
        }

        public final double getTotalAmounts() {
            return this.total_amounts;
        }
    }

    public static final class CapitalItemInfo extends Response {
        private String day;
        private double fund_amounts;
        private String fund_name;
        private double fund_net_value;
        private double fund_profit;
        private double fund_profit_rate;

        public final String getDay() {
            return this.day;
        }

        public final double getFundAmounts() {
            return this.fund_amounts;
        }

        public final String getFundName() {
            return this.fund_name;
        }

        public final double getFundNetValue() {
            return this.fund_net_value;
        }

        public final double getFundProfit() {
            return this.fund_profit;
        }

        public final double getFundProfitRate() {
            return this.fund_profit_rate;
        }
    }

    @Override
    public final RequestType getRequestType() {
        return RequestType.GET_CAPITAL_INFO;
    }

    /**
     * Null on a fresh instance; getData returns it as is, and ProductActivity passes the model on
     * without checking it.
     */
    private CapitalInfo data;

    public final CapitalInfo getData() {
        return this.data;
    }
}
