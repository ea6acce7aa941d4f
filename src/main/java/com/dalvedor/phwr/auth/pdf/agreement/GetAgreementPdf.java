/*
 * Request model for fetching an agreement PDF. getRequestType tags it GET_AGREEMENT_PDF, Parameter
 * carries the agreement type and subtypes, and data holds the result that the activity hands to
 * the presenter's sign calls.
 */
package com.dalvedor.phwr.auth.pdf.agreement;

import com.dalvedor.phwr.mode.Model;

import unnamed.Persistable;
import unnamed.RequestType;

public final class GetAgreementPdf extends Model {
    /**
     * Read through getData; the activity treats null as nothing to sign.
     */
    private String data;

    @Override
    public RequestType getRequestType() {
        return RequestType.GET_AGREEMENT_PDF;
    }

    public final String getData() {
        return this.data;
    }

    public static final class Parameter implements Persistable {
        private String agreement_type;
        private int subtype;
        private int subtype1;
        private int subtype2;

        public final void setAgreementType(String str) {
            this.agreement_type = str;
        }

        public final void setSubtype(int i) {
            this.subtype = i;
        }

        public final void setSubtype1(int i) {
            this.subtype1 = i;
        }

        public final void setSubtype2(int i) {
            this.subtype2 = i;
        }
    }
}
