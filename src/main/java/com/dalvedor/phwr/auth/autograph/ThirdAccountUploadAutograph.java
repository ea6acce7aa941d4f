/*
 * Describes the THIRD_ACCOUNT_UPLOAD_AUTOGRAPH request on ThirdAccountModel; its reply payload in
 * data carries one file id, shaped like the reply of ThirdAccountSignDocument.
 */
package com.dalvedor.phwr.auth.autograph;

import com.dalvedor.phwr.mode.ThirdAccountModel;

import unnamed.RequestType;
import unnamed.Response;

public final class ThirdAccountUploadAutograph extends ThirdAccountModel {

    @Override
    public RequestType getRequestType() {
        return RequestType.THIRD_ACCOUNT_UPLOAD_AUTOGRAPH;
    }

    private ThirdAccountAutographData data;

    /**
     * No code in this class assigns data.
     */
    public final ThirdAccountAutographData getData() {
        return data;
    }

    public static final class ThirdAccountAutographData extends Response {

        private String fileId;

        public final String getFileId() {
            return fileId;
        }
    }
}
