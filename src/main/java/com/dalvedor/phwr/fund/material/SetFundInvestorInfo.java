/*
 * Request model for submitting a fund investor's material, tied to
 * RequestType.SET_FUND_INVESTOR_INFO.
 */
package com.dalvedor.phwr.fund.material;

import com.dalvedor.phwr.mode.Model;

import unnamed.Persistable;
import unnamed.RequestType;

/**
 * 提交基金投资者信息
 */

public final class SetFundInvestorInfo extends Model {
    @Override
    public RequestType getRequestType() {
        return RequestType.SET_FUND_INVESTOR_INFO;
    }

    /**
     * Carries the joined file id string for the request; the field only has a setter.
     */
    public static final class Parameter implements Persistable {
        private String fund_files;

        public final void setFundFiles(String fundFiles) {
            this.fund_files = fundFiles;
        }
    }
}
