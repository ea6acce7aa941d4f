/*
 * Request model that reports a risk level and a file id under the upload request type. Its
 * Parameter holds both values, and they are set only through its two setters.
 */
package com.dalvedor.phwr.user.risk.result;

import com.dalvedor.phwr.mode.Model;

import unnamed.Persistable;
import unnamed.RequestType;

public final class UploadRiskEvaluate extends Model {
    @Override
    public RequestType getRequestType() {
        return RequestType.UPLOAD_RISK_EVALUATE;
    }

    public static final class Parameter implements Persistable {
        private String risk_level;
        private String file_id;

        /**
         * The field names keep their underscored form while the setters use camel case.
         */
        public final void setFileId( String file_id) {
            this.file_id = file_id;
        }
        public final void setRiskLevel( String risk_level) {
            this.risk_level = risk_level;
        }



    }
}
