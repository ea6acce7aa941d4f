/*
 * Describes the UPLOAD_SIGN_FILE_ID request with no reply payload field. Parametr holds an id type
 * and a file id, both null until set, and setIdType and setFileId write the snake_case fields
 * id_type and file_id.
 */
package com.dalvedor.phwr.auth.autograph;

import com.dalvedor.phwr.mode.Model;

import unnamed.Persistable;
import unnamed.RequestType;

public final class UploadSignFileId extends Model {

    @Override
    public RequestType getRequestType() {
        return RequestType.UPLOAD_SIGN_FILE_ID;
    }

    public static final class Parametr implements Persistable {

        private String id_type;

        private String file_id;

        public final void setIdType(String id_type) {
            this.id_type = id_type;
        }

        public final void setFileId(String file_id) {
            this.file_id = file_id;
        }
    }
}
