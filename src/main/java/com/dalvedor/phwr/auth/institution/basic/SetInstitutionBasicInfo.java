/*
 * Describes the request that saves an institution investor's basic details. The Model subclass
 * reports SET_INSTITUTION_INVESTOR_INFO as its request type, and the nested Parameter holds the
 * nine values that the basic-info form collects, filled one by one through setters.
 */
package com.dalvedor.phwr.auth.institution.basic;

import com.dalvedor.phwr.mode.Model;

import unnamed.Persistable;
import unnamed.RequestType;

public final class SetInstitutionBasicInfo extends Model {

    /**
     * Write-only holder: the fields are private, with setters and no getters, and the strings stay
     * null and registered_capital stays 0 until set.
     */
    public static final class Parameter implements Persistable {
        private String actual_controller;
        private String business_address;
        private String business_scope;
        private String org_cert_no;
        private String org_cert_type;
        private String org_id_card_end_date;
        private String org_type;
        private String registered_address;
        /**
         * The only numeric field, matching the int capital that the form accepts only when it is
         * above zero.
         */
        private int registered_capital;

        public final void setActualController(String actualController) {
            this.actual_controller = actualController;
        }

        public final void setBusinessAddress(String businessAddress) {
            this.business_address = businessAddress;
        }

        public final void setBusinessScope(String businessScope) {
            this.business_scope = businessScope;
        }

        public final void setOrgCertNo(String orgCertNo) {
            this.org_cert_no = orgCertNo;
        }

        public final void setOrgCertType(String orgCertType) {
            this.org_cert_type = orgCertType;
        }

        public final void setOrgIdCardEndDate(String orgIdCardEndDate) {
            this.org_id_card_end_date = orgIdCardEndDate;
        }

        public final void setOrgType(String orgType) {
            this.org_type = orgType;
        }

        public final void setRegisteredAddress(String registeredAddress) {
            this.registered_address = registeredAddress;
        }

        public final void setRegisteredCapital(int registeredCapital) {
            this.registered_capital = registeredCapital;
        }
    }

    @Override
    public RequestType getRequestType() {
        // Fixed for every instance, whatever the parameter values.
        return RequestType.SET_INSTITUTION_INVESTOR_INFO;
    }
}
