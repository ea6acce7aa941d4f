/*
 * Describes the GET_USER_PRIVATE_KEY request as a Model whose reply payload, held in data, carries
 * one user private key string, shaped like the payload in CreateThirdAccount.
 */
package com.dalvedor.phwr.auth;

import com.dalvedor.phwr.mode.Model;

import unnamed.RequestType;
import unnamed.Response;

public final class GetUserPrivateKey extends Model {

    @Override
    public RequestType getRequestType() {
        return RequestType.GET_USER_PRIVATE_KEY;
    }

    private UserPrivateKeyData data;

    public final UserPrivateKeyData getData() {
        return data;
    }

    public static final class UserPrivateKeyData extends Response {

        private String userPrivateKey;

        public final String getUserPrivateKey() {
            return userPrivateKey;
        }
    }
}
