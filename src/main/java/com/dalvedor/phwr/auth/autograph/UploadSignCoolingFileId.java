/*
 * Reuses UploadSignOpFileId under the UPLOAD_COOLING_SIGN_FILE_ID request type; its Parameter adds
 * a list of answer strings to the four inherited order, op and file fields.
 */
package com.dalvedor.phwr.auth.autograph;

import java.util.List;

import unnamed.RequestType;

public final class UploadSignCoolingFileId extends UploadSignOpFileId {

    @Override
    public RequestType getRequestType() {
        return RequestType.UPLOAD_COOLING_SIGN_FILE_ID;
    }

    public static final class Parameter extends UploadSignOpFileId.Parameter {

        private List<String> answer;

        public final void setAnswer(List<String> answer) {
            this.answer = answer;
        }
    }
}
