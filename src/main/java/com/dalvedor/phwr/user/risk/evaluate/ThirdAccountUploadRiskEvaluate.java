/*
 * Request model for uploading risk-evaluation answers. Parameter carries the assessment id and a
 * list of string maps, one per answer. ThirdAccountUploadRiskEvaluateData holds the response,
 * which gives an assessment file id and an assessment level; getData returns it.
 */
package com.dalvedor.phwr.user.risk.evaluate;

import androidx.annotation.Nullable;

import com.dalvedor.phwr.mode.ThirdAccountModel;

import java.util.List;
import java.util.Map;

import unnamed.BaseResponse;
import unnamed.Persistable;
import unnamed.RequestType;

public final class ThirdAccountUploadRiskEvaluate extends ThirdAccountModel {
    private ThirdAccountUploadRiskEvaluateData data;

    @Override
    public RequestType getRequestType() {
        return RequestType.THIRD_ACCOUNT_UPLOAD_RISK_EVALUATE;
    }

    public final ThirdAccountUploadRiskEvaluateData getData() {
        return this.data;
    }

    /**
     * Request body; its two fields are only written through the setters, and no getters are
     * declared here.
     */
    public static final class Parameter implements Persistable {
        private String raAssessmentId;
        private List<Map<String,String>> raAssessmentResponseAnswerDTOList;

        public final void setRaAssessmentId( String raAssessmentId) {
            this.raAssessmentId = raAssessmentId;
        }
        public final void setRaAssessmentResponseAnswerDTOList(List<Map<String,String>> raAssessmentResponseAnswerDTOList) {

            this.raAssessmentResponseAnswerDTOList = raAssessmentResponseAnswerDTOList;
        }



    }

    /**
     * Response payload; both values may be null and are only read through the getters.
     */
    public static final class ThirdAccountUploadRiskEvaluateData extends BaseResponse {
        @Nullable
        private String assessmentFileId;
        @Nullable
        private String assessmentLevel;

        @Nullable
        public final String getAssessmentFileId() {
            return this.assessmentFileId;
        }
        @Nullable
        public final String getAssessmentLevel() {
            return this.assessmentLevel;
        }

    }
}
