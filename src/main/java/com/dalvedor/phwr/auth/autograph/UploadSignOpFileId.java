/*
 * Describes the UPLOAD_OP_SIGN_FILE_ID request with no reply payload field; Parameter holds an
 * order id, an op id, a file id and an unsign file id. The class and Parameter are both non-final,
 * and UploadSignCoolingFileId extends each to add its answer list.
 */
package com.dalvedor.phwr.auth.autograph;

import com.dalvedor.phwr.mode.Model;

import unnamed.Persistable;
import unnamed.RequestType;

public class UploadSignOpFileId extends Model {

    @Override
    public RequestType getRequestType() {
        return RequestType.UPLOAD_OP_SIGN_FILE_ID;
    }

    /**
     * The setters are final, so subclasses can add fields but cannot change how these four are
     * set; each field stays null until set.
     */
    public static class Parameter implements Persistable {

        private String order_id;

        private String op_id;

        private String file_id;

        private String unsign_file_id;

        public final void setOrderId(String order_id) {
            this.order_id = order_id;
        }

        public final void setOpId(String op_id) {
            this.op_id = op_id;
        }

        public final void setFileId(String file_id) {
            this.file_id = file_id;
        }

        public final void setUnsignFileId(String unsign_file_id) {
            this.unsign_file_id = unsign_file_id;
        }
    }
}
