/*
 * Describes the GET_SSO_TOKEN request as a Model whose reply payload, held in data, carries one
 * SSO token string.
 */
package com.dalvedor.phwr.auth;

import com.dalvedor.phwr.mode.Model;

import unnamed.RequestType;
import unnamed.Response;

public final class GetSsoToken extends Model {

    @Override
    public RequestType getRequestType() {
        return RequestType.GET_SSO_TOKEN;
    }

    private SsoTokenData data;

    /**
     * Returns data as it is held; nothing in this class assigns it.
     */
    public final SsoTokenData getData() {
        return data;
    }

    public static final class SsoTokenData extends Response {

        private String ssoToken;

        public final String getSsoToken() {
            return ssoToken;
        }
    }
}
