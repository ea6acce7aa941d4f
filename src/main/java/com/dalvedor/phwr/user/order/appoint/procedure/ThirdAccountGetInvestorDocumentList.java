/*
 * A request model that lists the documents a customer still has to sign, keyed by
 * RequestType.THIRD_ACCOUNT_GET_INVESTOR_DOCUMENT. Its Parameter has the same two setter-only
 * fields as the assessment list request. Each document item exposes its type, the investor's
 * signed file id and the stored signed file id as read accessors.
 */
package com.dalvedor.phwr.user.order.appoint.procedure;

import com.dalvedor.phwr.mode.ThirdAccountModel;

import java.util.List;

import unnamed.Persistable;
import unnamed.RequestType;
import unnamed.Response;

/**
 * 获取客户需要签署的资料列表
 */
public final class ThirdAccountGetInvestorDocumentList extends ThirdAccountModel {

    /**
     * This stays null until something outside this class assigns it, and getData returns it as is.
     */
    private List<ThirdAccountInvestorDocument> data;    // 返回列表

    @Override
    public RequestType getRequestType() {
        return RequestType.THIRD_ACCOUNT_GET_INVESTOR_DOCUMENT;
    }

    // region get/set

    public final List<ThirdAccountInvestorDocument> getData() {
        return data;
    }

    // endregion

    // region 请求参数

    public static final class Parameter implements Persistable {

        // region 参数

        private String investorSourceSid;
        private String investorType;

        // endregion

        // region get/set

        public final void setInvestorSourceSid(String investorSourceSid) {
            this.investorSourceSid = investorSourceSid;
        }

        public final void setInvestorType(String investorType) {
            this.investorType = investorType;
        }

        // endregion

    }

    // endregion

    // region 需要签署的资料

    public final static class ThirdAccountInvestorDocument extends Response {

        // region 返回列表数据项

        private String docType;    // 文件类型
        private int signStatus;    // 签名状态
        private String managerSignedFileId;    // 客户经理电子签名文件id
        private String investorSignedFileId;    // 客户电子签名文件id
        private String signedFileId;    // 签名文件 id
        private String fileId;    // 文件 id

        // endregion

        // region get/set

        public final String getDocType() {
            return docType;
        }

        public final String getInvestorSignedFileId() {
            return investorSignedFileId;
        }

        /**
         * This returns the stored signedFileId field directly. Unlike the assessment item, it has
         * no fallback between the manager and investor ids.
         */
        public final String getSignedFileId() {
            return signedFileId;
        }

        // endregion

    }

    // endregion

}
