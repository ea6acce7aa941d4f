/*
 * Request model that checks a signing verification code: it reports CHECK_SIGN_VERIFY_CODE, and
 * its Parameter holds only the code, which only the setter writes.
 */
package com.dalvedor.phwr.auth.pdf.sign;

import com.dalvedor.phwr.mode.Model;

import unnamed.Persistable;
import unnamed.RequestType;

public final class CheckSignVerifyCode extends Model {
    @Override
    public RequestType getRequestType() {
        return RequestType.CHECK_SIGN_VERIFY_CODE;
    }

    public static final class Parameter implements Persistable {
        private String code;

        public final void setCode(String code) {
            this.code = code;
        }
    }
}
