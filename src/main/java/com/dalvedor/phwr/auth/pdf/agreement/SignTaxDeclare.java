/*
 * Request model for signing a tax declaration, tagged SIGN_TAX_DECLARE; its Parameter carries the
 * file id and subtype, both as strings.
 */
package com.dalvedor.phwr.auth.pdf.agreement;

import com.dalvedor.phwr.mode.Model;

import unnamed.Persistable;
import unnamed.RequestType;

public final class SignTaxDeclare extends Model {
    @Override
    public RequestType getRequestType() {
        return RequestType.SIGN_TAX_DECLARE;
    }

    public static final class Parameter implements Persistable {
        private String file_id;
        /**
         * Kept as a String, though the activity passes its subtype to the presenter as an int.
         */
        private String sub_type;

        public final void setFileId(String str) {
            this.file_id = str;
        }

        public final void setSubType(String str) {
            this.sub_type = str;
        }
    }
}
