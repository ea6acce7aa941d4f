/*
 * Models the token request that TencentCloudRequest.requestToken sends; requestNonceTicket needs
 * the non-null access_token read here.
 */
package com.dalvedor.phwr.auth.summary;

import com.dalvedor.phwr.mode.Model;

import unnamed.RequestType;

public final class GetTencentCloudToken extends Model {
    private String access_token;

    @Override
    public RequestType getRequestType() {
        return RequestType.GET_TENCENT_CLOUD_TOKEN;
    }

    public final String getAccessToken() {
        return access_token;
    }
}
