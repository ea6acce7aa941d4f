/*
 * Request model that asks for a signing verification code for one document: it reports
 * THIRD_ACCOUNT_GET_SIGN_VERIFICATION_CODE, and its Parameter holds the document id and type.
 */
package com.dalvedor.phwr.auth.pdf.sign;

import com.dalvedor.phwr.mode.ThirdAccountModel;

import unnamed.Persistable;
import unnamed.RequestType;

public final class ThirdAccountGetSignVerificationCode extends ThirdAccountModel {
    @Override
    public RequestType getRequestType() {
        return RequestType.THIRD_ACCOUNT_GET_SIGN_VERIFICATION_CODE;
    }

    public static final class Parameter implements Persistable {
        private String docId;
        private String docType;
        /**
         * This field has no setter, so every Parameter keeps the string "TRUE", not a boolean.
         */
        private String ignoreCodeInSameSession = "TRUE";

        public final void setDocId(String docId) {
            this.docId = docId;
        }

        public final void setDocType(String docType) {
            this.docType = docType;
        }
    }
}
