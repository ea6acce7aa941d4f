/*
 * Model for the APP_IS_GRAY request; its data holds an is_gray string, which
 * ProductActivity.showAppGray treats as grayscale only when it equals "1".
 */
package com.dalvedor.phwr.product;

import com.dalvedor.phwr.mode.Model;

import unnamed.RequestType;
import unnamed.Response;

public final class AppIsGray extends Model {
    @Override
    public final RequestType getRequestType() {
        return RequestType.APP_IS_GRAY;
    }

    public static final class IsGray extends Response {
        private String is_gray;

        public final String getIsGray() {
            return this.is_gray;
        }
    }

    private IsGray data;

    public final IsGray getData() {
        return this.data;
    }
}
