/*
 * Describes the THIRD_ACCOUNT_SIGN_DOCUMENT request on ThirdAccountModel. Parameter holds the
 * document id, document type and verification code to send, and the reply payload in data carries
 * a file id.
 */
package com.dalvedor.phwr.auth.autograph;

import com.dalvedor.phwr.mode.ThirdAccountModel;

import unnamed.Persistable;
import unnamed.RequestType;
import unnamed.Response;

public final class ThirdAccountSignDocument extends ThirdAccountModel {

    @Override
    public RequestType getRequestType() {
        return RequestType.THIRD_ACCOUNT_SIGN_DOCUMENT;
    }

    /**
     * Has setters and no getters; each field stays null until its setter is called.
     */
    public static final class Parameter implements Persistable {

        private String docId;

        private String docType;

        private String verificationCode;

        public final void setDocId(String docId) {
            this.docId = docId;
        }

        public final void setDocType(String docType) {
            this.docType = docType;
        }

        public final void setVerificationCode(String verificationCode) {
            this.verificationCode = verificationCode;
        }
    }

    private ThirdAccountSignDocumentData data;

    public final ThirdAccountSignDocumentData getData() {
        return data;
    }

    public static final class ThirdAccountSignDocumentData extends Response {

        private String fileId;

        public final String getFileId() {
            return fileId;
        }
    }
}
