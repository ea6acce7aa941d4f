/*
 * Request model for setting the logged-in user's type, identified by
 * RequestType.SET_LOGIN_USER_TYPE. Parameter carries the chosen type and id. The reply is read
 * through getData as the same LoginByVerifyData shape that verify-code login returns, menu
 * included.
 */
package com.dalvedor.phwr.product.launch.type;

import com.dalvedor.phwr.mode.Model;
import com.dalvedor.phwr.product.launch.verify.LoginByVerify;

import unnamed.Persistable;
import unnamed.RequestType;

/**
 * 设置用户类型
 */
public final class SetLoginUserType extends Model {

    /**
     * Write-only holder for the request, with setters for type and id and no getters here.
     */
    public static final class Parameter implements Persistable {
        private String type;    // 用户类型
        private String id;      // 用户id

        // ================================ Method ================================ //

        public Parameter() {
            super();
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    // ================================ Field ================================ //

    private LoginByVerify.LoginByVerifyData data; // 返回的数据

    // ================================ Method ================================ //

    public SetLoginUserType() {
        super();
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.SET_LOGIN_USER_TYPE;
    }

    public LoginByVerify.LoginByVerifyData getData() {
        return data;
    }
}
