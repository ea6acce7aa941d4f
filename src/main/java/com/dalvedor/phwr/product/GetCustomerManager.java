/*
 * Model for the GET_CUSTOMER_MANAGER request whose data carries a single url. ProductActivity
 * shows that url in a dialog and can save the image it points to.
 */
package com.dalvedor.phwr.product;

import com.dalvedor.phwr.mode.Model;

import unnamed.RequestType;
import unnamed.Response;

public final class GetCustomerManager extends Model {
    @Override
    public RequestType getRequestType() {
        return RequestType.GET_CUSTOMER_MANAGER;
    }

    private CustomerManager data;
    public final CustomerManager getData() {
        return this.data;
    }

    public static final class CustomerManager extends Response {
        private String url;
        public final String getUrl() {
            return this.url;
        }
    }
}
