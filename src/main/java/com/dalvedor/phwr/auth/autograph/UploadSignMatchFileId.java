/*
 * Describes the UPLOAD_MATCH_SIGN_FILE_ID request with no reply payload field. Its Parameter holds
 * order_id, match_file_id and unsign_match_file_id, each null until its setter is called, and it
 * has no getters.
 */
package com.dalvedor.phwr.auth.autograph;

import com.dalvedor.phwr.mode.Model;

import unnamed.Persistable;
import unnamed.RequestType;

public final class UploadSignMatchFileId extends Model {

    @Override
    public RequestType getRequestType() {
        return RequestType.UPLOAD_MATCH_SIGN_FILE_ID;
    }

    public static final class Parameter implements Persistable {

        private String order_id;

        private String match_file_id;

        private String unsign_match_file_id;

        /**
         * The camelCase setters write the snake_case fields of the same meaning.
         */
        public final void setOrderId(String order_id) {
            this.order_id = order_id;
        }

        public final void setMatchFileId(String match_file_id) {
            this.match_file_id = match_file_id;
        }

        public final void setUnsignMatchFileId(String unsign_match_file_id) {
            this.unsign_match_file_id = unsign_match_file_id;
        }
    }
}
