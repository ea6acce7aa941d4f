/*
 * Describes the CREATE_THIRD_ACCOUNT request as a Model whose reply payload, held in data, carries
 * one user private key string.
 */
package com.dalvedor.phwr.auth;

import com.dalvedor.phwr.mode.Model;

import unnamed.RequestType;
import unnamed.Response;

public final class CreateThirdAccount extends Model {

    @Override
    public RequestType getRequestType() {
        return RequestType.CREATE_THIRD_ACCOUNT;
    }

    private CreateThirdAccountData data;

    /**
     * Returns data as it is held; no code in this class assigns it.
     */
    public final CreateThirdAccountData getData() {
        return data;
    }

    public static final class CreateThirdAccountData extends Response {

        private String userPrivateKey;

        public final String getUserPrivateKey() {
            return userPrivateKey;
        }
    }
}
