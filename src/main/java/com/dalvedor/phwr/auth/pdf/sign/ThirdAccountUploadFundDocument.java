/*
 * Request model that uploads a fund document for signing: it reports
 * THIRD_ACCOUNT_UPLOAD_FUND_DOCUMENT. Its Parameter holds the document id, name and type, the fund
 * product id, a manager-sign flag and a sign-position config. The result is read back through
 * getData as a document id and a file id.
 */
package com.dalvedor.phwr.auth.pdf.sign;

import com.dalvedor.phwr.mode.ThirdAccountModel;
import com.dalvedor.phwr.user.order.cooling.GetCoolingAgreementPdf;

import unnamed.BaseResponse;
import kotlin.jvm.internal.Intrinsics;
import unnamed.Persistable;
import unnamed.RequestType;

public final class ThirdAccountUploadFundDocument extends ThirdAccountModel {
    /**
     * Read only through getData; no code in this class assigns it.
     */
    private ThirdAccountInvestorDocumentData data;

    @Override
    public RequestType getRequestType() {
        return RequestType.THIRD_ACCOUNT_UPLOAD_FUND_DOCUMENT;
    }

    public final ThirdAccountInvestorDocumentData getData() {
        return data;
    }

    public static final class Parameter implements Persistable {
        private String docId;
        private String docName;
        private String docType;
        private String fundProdId;
        /**
         * Defaults to the string "1", whereas the investor-document upload defaults to "0"; the
         * setter throws on null.
         */
        private String managerSignRequired = "1";
        /**
         * Reuses the sign-position type nested in GetCoolingAgreementPdf.
         */
        private GetCoolingAgreementPdf.CoolingAgreementPdfSignPosition signPathConfig;

        public final void setDocId(String docId) {
            this.docId = docId;
        }

        public final void setDocName(String docName) {
            this.docName = docName;
        }

        public final void setDocType(String docType) {
            this.docType = docType;
        }

        public final void setFundProdId(String fundProdId) {
            this.fundProdId = fundProdId;
        }

        public final void setManagerSignRequired(String managerSignRequired) {
            Intrinsics.checkNotNullParameter(managerSignRequired, "<set-?>");
            this.managerSignRequired = managerSignRequired;
        }

        public final void setSignPathConfig(GetCoolingAgreementPdf.CoolingAgreementPdfSignPosition signPathConfig) {
            this.signPathConfig = signPathConfig;
        }
    }

    /**
     * Holds the document id and file id of the upload result.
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
