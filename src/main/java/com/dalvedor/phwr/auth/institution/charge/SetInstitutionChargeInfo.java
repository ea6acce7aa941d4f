/*
 * Describes the request that saves institution investor information. getRequestType tags it with a
 * request type, and Parameter carries seven representative values, from identity end date to
 * business address. These match the seven values the charge activity submits.
 */
package com.dalvedor.phwr.auth.institution.charge;

import com.dalvedor.phwr.mode.Model;

import unnamed.Persistable;
import unnamed.RequestType;

public final class SetInstitutionChargeInfo extends Model {
    @Override
    public RequestType getRequestType() {
        // The request is identified only by this fixed type; the model itself holds no fields.
        return RequestType.SET_INSTITUTION_INVESTOR_INFO;
    }

    /**
     * Each field is written only through its setter, nothing in this class reads them back, and
     * any field never set stays null.
     */
    public static final class Parameter implements Persistable {
        private String corporation_identity_end_date;
        private String corporation_duty;
        private String corporation_email;
        private String corporation_telephone;
        private String corporation_mobile;
        private String corporation_business_postcode;
        private String corporation_business_address;

        public final void setCorporationIdentityEndDate(String corporation_identity_end_date) {
            this.corporation_identity_end_date = corporation_identity_end_date;
        }

        public final void setCorporationDuty(String corporation_duty) {
            this.corporation_duty = corporation_duty;
        }

        public final void setCorporationEmail(String corporation_email) {
            this.corporation_email = corporation_email;
        }

        public final void setCorporationTelephone(String corporation_telephone) {
            this.corporation_telephone = corporation_telephone;
        }

        public final void setCorporationMobile(String corporation_mobile) {
            this.corporation_mobile = corporation_mobile;
        }

        public final void setCorporationBusinessPostcode(String corporation_business_postcode) {
            this.corporation_business_postcode = corporation_business_postcode;
        }

        public final void setCorporationBusinessAddress(String corporation_business_address) {
            this.corporation_business_address = corporation_business_address;
        }
    }
}
