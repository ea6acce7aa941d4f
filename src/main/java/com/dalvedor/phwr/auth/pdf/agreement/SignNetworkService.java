/*
 * Request model for signing the network service agreement; it carries no parameters, only its
 * request type.
 */
package com.dalvedor.phwr.auth.pdf.agreement;

import com.dalvedor.phwr.mode.Model;

import unnamed.RequestType;

public final class SignNetworkService extends Model {
    @Override
    public RequestType getRequestType() {
        return RequestType.SIGN_NETWORK_SERVICE;
    }
}
