/*
 * Describes the request that saves a user's name, identity number and investor type.
 * getRequestType names the request kind, and the nested Parameter holds the five values for it.
 */
package com.dalvedor.phwr.auth.identity.submit;

import com.dalvedor.phwr.mode.Model;

import unnamed.Persistable;
import unnamed.RequestType;

public final class SetNameAndIdentityCard extends Model {
    @Override
    public RequestType getRequestType() {
        return RequestType.SET_NAME_IDENTITY_CARD;
    }

    /**
     * It has only setters, so any value that is never set stays null.
     */
    public static final class Parameter implements Persistable {
        private String investor_subtype;
        private String investor_prod_type;
        private String last_name;
        private String first_name;
        private String identity_card_no;

        public final void setLastName(String lastName) {
            last_name = lastName;
        }

        public final void setFirstName(String firstName) {
            first_name = firstName;
        }

        public final void setIdentityCardNo(String identityCardNo) {
            identity_card_no = identityCardNo;
        }

        public final void setInvestorSubtype(String investorSubtype) {
            investor_subtype = investorSubtype;
        }

        public final void setInvestorProdType(String investorProdType) {
            investor_prod_type = investorProdType;
        }
    }
}
