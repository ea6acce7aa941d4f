/*
 * Request model that uploads an investor document: it reports
 * THIRD_ACCOUNT_UPLOAD_INVESTOR_DOCUMENT, and its Parameter holds the document type and a
 * manager-sign flag. The result comes back through getData as a document id and a file id.
 */
package com.dalvedor.phwr.auth.pdf.sign;

import com.dalvedor.phwr.mode.ThirdAccountModel;

import unnamed.BaseResponse;
import kotlin.jvm.internal.Intrinsics;
import unnamed.Persistable;
import unnamed.RequestType;

public final class ThirdAccountUploadInvestorDocument extends ThirdAccountModel {
    private ThirdAccountInvestorDocumentData data;

    @Override
    public RequestType getRequestType() {
        return RequestType.THIRD_ACCOUNT_UPLOAD_INVESTOR_DOCUMENT;
    }

    public final ThirdAccountInvestorDocumentData getData() {
        return data;
    }

    public static final class Parameter implements Persistable {
        private String docType;
        /**
         * Defaults to the string "0", unlike the fund upload's "1"; the setter throws on null.
         */
        private String managerSignRequired = "0";

        public final void setDocType(String docType) {
            this.docType = docType;
        }

        public final void setManagerSignRequired(String managerSignRequired) {
            Intrinsics.checkNotNullParameter(managerSignRequired, "<set-?>");
            this.managerSignRequired = managerSignRequired;
        }
    }

    /**
     * Has the same fields as the fund upload's nested class, but the two are separate types, so
     * neither can be assigned to the other.
     */
    public static final class ThirdAccountInvestorDocumentData extends BaseResponse {
        private String docId;
        private String fileId;

        public final String getDocId() {
            return docId;
        }

        public final String getFileId() {
            return fileId;
        }
    }
}
