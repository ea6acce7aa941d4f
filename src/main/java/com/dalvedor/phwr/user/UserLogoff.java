/*
 * Ties this request model to RequestType.USER_LOGOFF, which is the only thing it adds to Model.
 */
package com.dalvedor.phwr.user;

import com.dalvedor.phwr.mode.Model;

import unnamed.RequestType;

/**
 * Cancels the signed-in account at the server. Carries no parameters: the session names the account.
 */
public final class UserLogoff extends Model {
    @Override
    public RequestType getRequestType() {
        return RequestType.USER_LOGOFF;
    }
}
