/*
 * Models the request that yields a face ID: Parameter carries order number, user id, nonce, real
 * name and ID number, and the reply's faceId is read through getData.
 * TencentCloudRequest.requestFaceId fills Parameter from the order number and nonce that
 * requestToken sets, so requestToken must run first, and the returned faceId then goes into
 * buildVerifyBundle.
 */
package com.dalvedor.phwr.auth.summary;

import com.dalvedor.phwr.mode.Model;

import unnamed.Response;
import unnamed.Persistable;
import unnamed.RequestType;

public final class GetTencentCloudFaceID extends Model {
    private TencentCloudFaceIDData data;

    @Override
    public RequestType getRequestType() {
        return RequestType.GET_TENCENT_CLOUD_FACE_ID;
    }

    public final TencentCloudFaceIDData getData() {
        return data;
    }

    public static final class TencentCloudFaceIDData extends Response {
        private String faceId;

        /**
         * Null when the reply lacks it; buildVerifyBundle rejects a null faceId, and an empty one
         * sets compareType to "none".
         */
        public final String getFaceId() {
            return faceId;
        }
    }

    public static final class Parameter implements Persistable {
        private String identity_card_no;
        private String nonce;
        private String orderNo;
        private String realname;
        private String userId;

        public final void setIdentityCardNo(String value) {
            identity_card_no = value;
        }

        public final void setNonce(String value) {
            nonce = value;
        }

        public final void setOrderNo(String value) {
            orderNo = value;
        }

        public final void setRealname(String value) {
            realname = value;
        }

        public final void setUserId(String value) {
            userId = value;
        }
    }
}
