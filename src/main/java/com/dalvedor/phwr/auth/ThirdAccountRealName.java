/*
 * Names the THIRD_ACCOUNT_REAL_NAME request type, with no parameter or reply payload.
 */
package com.dalvedor.phwr.auth;

import com.dalvedor.phwr.mode.Model;

import unnamed.RequestType;

public final class ThirdAccountRealName extends Model {

    @Override
    public RequestType getRequestType() {
        return RequestType.THIRD_ACCOUNT_REAL_NAME;
    }
}
