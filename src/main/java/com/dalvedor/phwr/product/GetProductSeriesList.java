/*
 * Model for the GET_PRODUCT_SERIES_LIST request. A Parameter with limit, offset and series is the
 * input, and the model holds a banner string beside a list of ProductSeries entries.
 * ProductActivity passes the whole model, with a type code, to the home fragment's
 * updateSeriesList.
 */
package com.dalvedor.phwr.product;

import com.dalvedor.phwr.mode.Model;

import java.util.List;

import unnamed.Persistable;
import unnamed.RequestType;
import unnamed.Response;

public final class GetProductSeriesList extends Model {
    @Override
    public final RequestType getRequestType() {
        return RequestType.GET_PRODUCT_SERIES_LIST;
    }

    private String banner;
    /**
     * Like banner, null on a fresh instance, so getData can return null.
     */
    private List<ProductSeries> data;

    public final String getBanner() {
        return this.banner;
    }

    public final List<ProductSeries> getData() {
        return this.data;
    }

    public static final class ProductSeries extends Response {
        private String establish_date;
        private String fund_name;
        private String fund_risk_level;
        private String fund_short_name;
        /**
         * The only numeric field of ProductSeries; net_value and profit_rate_str are kept as
         * strings.
         */
        private double index_000905_profit_rate;
        private String net_value;
        private String profit_rate_str;
        private String run_month;
        private String run_str;

        public final String getEstablishDate() {
            return this.establish_date;
        }

        public final String getFundName() {
            return this.fund_name;
        }

        public final String getFundRiskLevel() {
            return this.fund_risk_level;
        }

        public final String getFundShortName() {
            return this.fund_short_name;
        }

        public final double getIndex000905ProfitRate() {
            return this.index_000905_profit_rate;
        }

        public final String getNetValue() {
            return this.net_value;
        }

        public final String getProfitRateStr() {
            return this.profit_rate_str;
        }

        public final String getRunStr() {
            return this.run_str;
        }
    }


    public static final class Parameter implements Persistable {
        /**
         * Limit defaults to 100 and offset to 0, so a Parameter with only setSeries called carries
         * limit 100, offset 0 and that series.
         */
        private int limit = 100;
        private int offset;
        private String series;

        public final void setSeries(String series) {
            this.series = series;
        }
    }
}
