/*
 * Model for the request that fetches the risk statements of one order, tied to
 * THIRD_ACCOUNT_GET_USER_ORDER_RISK_LIST by getRequestType. getData returns the statements, and
 * each statement carries only its text.
 */
package com.dalvedor.phwr.user.order.risk;

import com.dalvedor.phwr.mode.ThirdAccountModel;

import java.util.List;

import unnamed.RequestType;
import unnamed.Response;

/**
 * 获取指定订单风险提示书
 *
 */
public final class ThirdAccountGetUserOrderRiskList extends ThirdAccountModel {

    /**
     * This class has no setter for the statement list. It may be null, and UserOrderRiskActivity
     * checks for that before reading it.
     */
    private List<UserOrderRisk> data;

    @Override
    public RequestType getRequestType() {
        return RequestType.THIRD_ACCOUNT_GET_USER_ORDER_RISK_LIST;
    }

    public final List<UserOrderRisk> getData() {
        return data;
    }

    public static final class UserOrderRisk extends Response {

        private String investorStatementContent;

        public final String getInvestorStatementContent() {
            return investorStatementContent;
        }
    }

}
