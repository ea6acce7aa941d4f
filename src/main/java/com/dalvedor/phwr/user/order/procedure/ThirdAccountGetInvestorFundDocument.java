/*
 * Describes a request for an investor's fund documents and finds one document in its response.
 * Parameter carries a fund product id. The response list sits in data. findDocument turns a
 * numeric file type into a doc-type string, then scans that list for the first document that
 * passes its file-id rule, returning null when nothing fits.
 */
package com.dalvedor.phwr.user.order.procedure;

import com.dalvedor.phwr.mode.ThirdAccountModel;

import java.util.List;
import java.util.Objects;

import unnamed.AppStrings;
import unnamed.Persistable;
import unnamed.RequestType;
import unnamed.Response;

public final class ThirdAccountGetInvestorFundDocument extends ThirdAccountModel {

    /**
     * Request parameters. fundProdId can only be set through its setter; nothing in this file
     * reads it back.
     */
    public static final class Parameter implements Persistable {
        private String fundProdId;

        public final void setFundProdId(String fundProdId) {
            this.fundProdId = fundProdId;
        }
    }

    /**
     * Response payload. While it or its document list is null, findDocument returns null without
     * looking at its arguments.
     */
    private ThirdAccountInvestorFundDocumentData data;

    @Override
    public RequestType getRequestType() {
        return RequestType.THIRD_ACCOUNT_GET_INVESTOR_FUND_DOCUMENT;
    }

    // Maps the file type to a doc type, then finds the document of that type
    // (matched by file id unless the doc type does not need one).
    public final ThirdAccountInvestorFundDocument findDocument(int fileType, String fundProdId) {
        // Stays null when fileType matches none of the five branches, and Objects.equals then only
        // matches documents whose doc type is also null. The second and fifth branches yield the
        // same doc-type string.
        String targetFileType = null;
        if (fileType == AppStrings.INSTANCE.getFileTypeWithFileId()) {
            targetFileType = AppStrings.INSTANCE.getDocTypeWithFileId();
        } else if (fileType == AppStrings.INSTANCE.getFileTypeWithOptionalFileId()) {
            targetFileType = AppStrings.INSTANCE.getDocTypeWithOptionalFileId();
        } else if (fileType == AppStrings.INSTANCE.getFileTypeWithoutFileId()) {
            targetFileType = AppStrings.INSTANCE.getDocTypeWithoutFileId();
        } else if (fileType == AppStrings.INSTANCE.getOtherFileTypeWithFileId()) {
            targetFileType = AppStrings.INSTANCE.getOtherDocTypeWithFileId();
        } else if (fileType == AppStrings.INSTANCE.getOtherFileTypeWithOptionalFileId()) {
            targetFileType = AppStrings.INSTANCE.getDocTypeWithOptionalFileId();
        }

        List<ThirdAccountInvestorFundDocument> list = data != null ? data.getFundInvestorDocList() : null;
        if (list != null) {
            // Documents are tested in list order and the first that passes is returned, so among
            // duplicates of one doc type the earlier entry wins.
            for (ThirdAccountInvestorFundDocument doc : list) {
                if (Objects.equals(targetFileType, doc.getDocType())) {
                    if (!Objects.equals(targetFileType, AppStrings.INSTANCE.getDocTypeWithoutFileId())) {
                        // For the optional-file-id doc type with fundProdId null or empty, the
                        // first document of that type is returned whatever its fileId. With
                        // fundProdId "P1", only a document whose fileId equals "P1" is returned.
                        // For the other file-id types an empty fundProdId matches nothing.
                        if (Objects.equals(targetFileType, AppStrings.INSTANCE.getDocTypeWithOptionalFileId())
                                && !(fundProdId != null && fundProdId.length() > 0)) {
                            return doc;
                        }
                        if (fundProdId != null && fundProdId.length() > 0 && Objects.equals(fundProdId, doc.getFileId())) {
                            return doc;
                        }
                    } else {
                        // Doc types that need no file id match on type alone.
                        return doc;
                    }
                }
            }
        }
        return null;
    }

    public static final class ThirdAccountInvestorFundDocumentData extends Response {
        private List<ThirdAccountInvestorFundDocument> fundInvestorDocList;

        public final List<ThirdAccountInvestorFundDocument> getFundInvestorDocList() {
            return fundInvestorDocList;
        }
    }

    public static final class ThirdAccountInvestorFundDocument extends Response {
        private String docId;
        private String docType;
        private String fileId;
        private String fileType;
        private int signStatus;
        private String signedFileId;

        public final String getDocId() {
            return docId;
        }

        public final String getDocType() {
            return docType;
        }

        public final String getFileId() {
            return fileId;
        }

        public final String getSignedFileId() {
            return signedFileId;
        }
    }
}
