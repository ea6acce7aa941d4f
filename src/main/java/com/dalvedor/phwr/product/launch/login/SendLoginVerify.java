/*
 * Describes the request that sends a login verification code for a mobile number, typed as
 * SEND_LOGIN_VERIFY. Parameter carries the number, and the response's data holds an integer
 * expiry.
 */
package com.dalvedor.phwr.product.launch.login;

import com.dalvedor.phwr.mode.Model;

import unnamed.Persistable;
import unnamed.RequestType;
import unnamed.Response;

public final class SendLoginVerify extends Model {
    private LoginVerifyData data;

    public final LoginVerifyData getData() {
        return this.data;
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.SEND_LOGIN_VERIFY;
    }

    public static final class Parameter implements Persistable {
        private String mobile;

        public final void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }

    public static final class LoginVerifyData extends Response {
        /**
         * An int, so getExpireIn returns 0 when the response set no value.
         */
        private int expire_in;

        public final int getExpireIn() {
            return this.expire_in;
        }
    }
}
