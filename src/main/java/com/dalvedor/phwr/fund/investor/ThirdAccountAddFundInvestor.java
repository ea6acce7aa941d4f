/*
 * Request model for the third-account call that adds a fund investor, with a nested Parameter
 * carrying the fund code, fund name and source investor fund id.
 */
package com.dalvedor.phwr.fund.investor;

import com.dalvedor.phwr.mode.ThirdAccountModel;

import unnamed.Persistable;
import unnamed.RequestType;

public final class ThirdAccountAddFundInvestor extends ThirdAccountModel {
    @Override
    public RequestType getRequestType() {
        return RequestType.THIRD_ACCOUNT_ADD_FUND_INVESTOR;
    }

    /**
     * Its fields are only assigned through these setters, and no getters appear in this class.
     */
    public static final class Parameter implements Persistable {
        private String fundCode;
        private String fundName;
        private String sourceInvestorFundId;

        public final void setFundCode(String fundCode) {
            this.fundCode = fundCode;
        }

        public final void setFundName(String fundName) {
            this.fundName = fundName;
        }

        public final void setSourceInvestorFundId(String sourceInvestorFundId) {
            this.sourceInvestorFundId = sourceInvestorFundId;
        }
    }
}
