/*
 * Base for request models: each subclass names its request type, and the send methods build and
 * send a NetworkRequest for it. The three convenience methods all funnel into sendRequest, filling
 * in a null parameter object or the default request code from Response.Companion when the caller
 * omits one.
 */
package com.dalvedor.phwr.mode;

import unnamed.NetworkRequest;
import unnamed.Persistable;
import unnamed.RequestCallback;
import unnamed.RequestType;
import unnamed.Response;

public abstract class Model extends Response {
    public abstract RequestType getRequestType();

    public final void send(RequestCallback requestCallback) {
        this.sendWithFlags(
                requestCallback,
                Response.Companion.DefaultRequestCode()
        );
    }

    public final void sendWithFlags(RequestCallback requestCallback, int i) {
        sendRequest(
                null,
                requestCallback,
                i
        );
    }


    public final void sendWithParameter(Persistable persistable, RequestCallback requestCallback) {
        sendRequest(persistable,
                requestCallback,
                Response.Companion.DefaultRequestCode()
        );
    }

    /**
     * The runtime subclass, not Model, goes to setResultClass, so each request carries the type of
     * the model that sent it.
     */
    public final void sendRequest(Persistable persistable, RequestCallback requestCallback, int i) {
        new NetworkRequest.Builder(this.getRequestType())
                .setParams(persistable)
                .setResultClass(this.getClass())
                .setCallback(requestCallback)
                .setRequestType(i)
                .build()
                .send();
    }
}
