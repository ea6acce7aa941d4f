/*
 * A request model that fetches the signed results of a customer's risk assessments, keyed by
 * RequestType.THIRD_ACCOUNT_GET_INVESTOR_ASSESSMENT. The nested Parameter carries the investor
 * source sid and investor type through setters only. The result list is exposed through getData,
 * and nothing here assigns it. Each result item picks one signed file id from the two it holds.
 */
package com.dalvedor.phwr.user.order.appoint.procedure;

import com.dalvedor.phwr.mode.ThirdAccountModel;

import java.util.List;

import unnamed.Persistable;
import unnamed.RequestType;
import unnamed.Response;

/**
 * 获取客户收到的风险测评结果的签名列表
 */
public final class ThirdAccountGetInvestorAssessmentList extends ThirdAccountModel {

    /**
     * This is null until something outside this class fills it, and getData hands back this same
     * reference.
     */
    private List<ThirdAccountInvestorAssessment> data;    // 返回风测列表

    @Override
    public RequestType getRequestType() {
        return RequestType.THIRD_ACCOUNT_GET_INVESTOR_ASSESSMENT;
    }

    // region get/set

    public final List<ThirdAccountInvestorAssessment> getData() {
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

    // region 风险测评结果

    public final static class ThirdAccountInvestorAssessment extends Response {

        // region 返回列表数据项

        private String assessmentId;
        private int assessmentStatus;
        private String managerSignedFileId;    // 客户经理电子签名文件id
        private String investorSignedFileId;    // 客户电子签名文件id

        // endregion

        // region get/set

        public final String getAssessmentId() {
            return assessmentId;
        }

        // 优先返回客户经理签名文件 id，其次为客户签名文件 id
        public final String getSignedFileId() {
            // A null or zero-length manager id falls through to the investor id. If both are null
            // or empty, the method returns null rather than an empty string, so callers must check
            // for null.
            if (managerSignedFileId != null && managerSignedFileId.length() > 0) {
                return managerSignedFileId;
            }
            if (investorSignedFileId != null && investorSignedFileId.length() > 0) {
                return investorSignedFileId;
            }
            return null;
        }

        // endregion

    }

    // endregion

}
