/*
 * Request model that gives its Model base the fund-investor confirmation request type.
 */
package com.dalvedor.phwr.fund.investor;

import com.dalvedor.phwr.mode.Model;

import unnamed.RequestType;

public final class ConfirmFundInvestor extends Model {
    @Override
    public RequestType getRequestType() {
        return RequestType.CONFIRM_FUND_INVESTOR;
    }
}
