/*
 * Request model for signing the investor commitment, tagged SIGN_INVESTOR_COMMITMENT; its
 * Parameter carries a single file id.
 */
package com.dalvedor.phwr.auth.pdf.agreement;

import com.dalvedor.phwr.mode.Model;

import unnamed.Persistable;
import unnamed.RequestType;

public final class SignInvestorCommitment extends Model {
    @Override
    public RequestType getRequestType() {
        return RequestType.SIGN_INVESTOR_COMMITMENT;
    }

    public static final class Parameter implements Persistable {
        /**
         * Holds the file id set through setFileId for the signing request.
         */
        private String file_id;

        public final void setFileId(String str) {
            this.file_id = str;
        }
    }
}
