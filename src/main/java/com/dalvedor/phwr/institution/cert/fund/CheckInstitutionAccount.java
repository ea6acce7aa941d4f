/*
 * Request model for the institution-account check: getRequestType tags it as
 * CHECK_INSTITUTION_ACCOUNT, and its Parameter carries the submitted amount string.
 */
package com.dalvedor.phwr.institution.cert.fund;

import com.dalvedor.phwr.mode.Model;

import unnamed.Persistable;
import unnamed.RequestType;

public final class CheckInstitutionAccount extends Model {

    @Override
    public RequestType getRequestType() {
        return RequestType.CHECK_INSTITUTION_ACCOUNT;
    }

    //提交的参数
    public static final class Parameter implements Persistable {
        private String amount;

        public void setAmount(String amount) {
            this.amount = amount;
        }
    }
}
