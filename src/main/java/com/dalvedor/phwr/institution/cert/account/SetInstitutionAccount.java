/*
 * Request model for setting an institution's account. getRequestType tags it as
 * SET_INSTITUTION_ACCOUNT, and Parameter carries the four account strings, each written through
 * its own setter.
 */
package com.dalvedor.phwr.institution.cert.account;

import com.dalvedor.phwr.mode.Model;

import unnamed.Persistable;
import unnamed.RequestType;

public final class SetInstitutionAccount extends Model {

    public static final class Parameter implements Persistable {

        /**
         * Fields have no getters, and every setter stores its argument as given, null included.
         */
        private String account_name;
        private String bank_name;
        private String bank_open;
        private String bank_card;

        public final void setAccountName(String param) {
            account_name = param;
        }

        public final void setBankName(String param) {
            bank_name = param;
        }

        public final void setBankOpen(String param) {
            bank_open = param;
        }

        public final void setBankCard(String param) {
            bank_card = param;
        }
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.SET_INSTITUTION_ACCOUNT;
    }
}
