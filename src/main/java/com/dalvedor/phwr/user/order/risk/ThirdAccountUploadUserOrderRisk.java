/*
 * Request model for uploading the risk statements a user confirmed for an order, tied to
 * THIRD_ACCOUNT_UPLOAD_USER_ORDER_RISK. Parameter wraps a list of ContentParameter entries.
 * UserOrderRiskActivity fills one entry per fetched statement with the statement text, the order's
 * fund product id and the statement's position.
 */
package com.dalvedor.phwr.user.order.risk;

import com.dalvedor.phwr.mode.ThirdAccountModel;

import java.util.List;

import unnamed.Persistable;
import unnamed.RequestType;

/**
 * 上传指定订单的风险提示书
 *
 */
public final class ThirdAccountUploadUserOrderRisk extends ThirdAccountModel {

    @Override
    public RequestType getRequestType() {
        return RequestType.THIRD_ACCOUNT_UPLOAD_USER_ORDER_RISK;
    }

    public static final class Parameter implements Persistable {

        private List<ContentParameter> data;

        public final List<ContentParameter> getData() {
            return data;
        }

        public final void setData(List<ContentParameter> data) {
            this.data = data;
        }
    }

    public static final class ContentParameter implements Persistable {

        private String confirmedContent;

        private String fundProdId;

        /**
         * Set to the statement's 0-based index in the fetched list. For three statements the
         * values are 0, 1 and 2.
         */
        private int statementSort;


        public final void setConfirmedContent(String confirmedContent) {
            this.confirmedContent = confirmedContent;
        }


        public final void setFundProdId(String fundProdId) {
            this.fundProdId = fundProdId;
        }


        public final void setStatementSort(int statementSort) {
            this.statementSort = statementSort;
        }
    }
}
