/*
 * Abstract model for requests built with ThirdAccountNetworkRequest, keeping its own code, message
 * and byte array beside the inherited Response state. Each send family pairs a short form that
 * passes request code 0 with a WithFlags form that takes the code. The families differ in which
 * builder fields they set and in the final call on the built request: getRequest, postRequest,
 * postFormRequest or uploadFile. Every variant passes getRequestType() and the runtime subclass as
 * result class, so subclasses only supply the request type.
 */
package com.dalvedor.phwr.mode;

import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.Persistable;
import unnamed.RequestCallback;
import unnamed.ThirdAccountNetworkRequest;

public abstract class ThirdAccountModel extends Model {
    public static final ModelCompanion Companion = new ModelCompanion(null);
    /**
     * Transient, so Java serialization skips it; only setByteArray assigns it here.
     */
    private transient byte[] byteArray;
    /**
     * Private copy of the code: the setCode override hands the value to the superclass and then
     * stores it here.
     */
    private int code;
    private String msg;

    public final byte[] getByteArray() {
        return this.byteArray;
    }

    public final int getCode() {
        return this.code;
    }

    /** A reply code set by the request (a download's 200) is the one getCode reads. */
    @Override
    public void setCode(int code) {
        super.setCode(code);
        this.code = code;
    }

    public final String getMsg() {
        return this.msg;
    }

    /**
     * Uses request code 0, not the Response.Companion default that Model.send uses.
     */
    public final void sendString(String string, RequestCallback requestCallback) {
        sendStringWithFlags(
                string,
                requestCallback,
                0
        );
    }

    public final void sendStringWithFlags(String string, RequestCallback requestCallback, int i) {
        sendStringWithParameter(
                string,
                null,
                requestCallback,
                i
        );
    }

    /**
     * Passes the persistable through even when it is null, as sendStringWithFlags does, and sets
     * both a path and params before getRequest.
     */
    public final void sendStringWithParameter(String string, Persistable persistable, RequestCallback requestCallback, int i) {
        new ThirdAccountNetworkRequest.Builder(getRequestType())
                .setPath(string)
                .setParams(persistable)
                .setResultClass(
                        this.getClass()
                )
                .setCallback(requestCallback)
                .setRequestCode(i)
                .build()
                .getRequest();
    }


    public final void sendStringOnly(String string, RequestCallback requestCallback) {
        sendStringOnlyWithFlags(
                string,
                requestCallback,
                0
        );
    }

    /**
     * Path-only variant: setParams is never called, and the request finishes with postRequest
     * instead of getRequest.
     */
    public final void sendStringOnlyWithFlags(String string, RequestCallback requestCallback, int i) {
        new ThirdAccountNetworkRequest.Builder(getRequestType())
                .setPath(string)
                .setResultClass(
                        this.getClass()
                )
                .setCallback(
                        requestCallback
                )
                .setRequestCode(
                        i
                )
                .build()
                .postRequest();
    }

    public final void sendParameter(Persistable persistable, RequestCallback requestCallback) {
        sendParameterWithFlags(
                persistable,
                requestCallback,
                0
        );
    }

    /**
     * Parameter-only variant with no path, finishing with postFormRequest.
     */
    public final void sendParameterWithFlags(Persistable persistable, RequestCallback requestCallback, int i) {
        new ThirdAccountNetworkRequest.Builder(getRequestType())
                .setParams(persistable)
                .setResultClass(
                        this.getClass()
                )
                .setCallback(
                        requestCallback
                )
                .setRequestCode(
                        i
                )
                .build()
                .postFormRequest();
    }


    public final void uploadFiles(Persistable persistable, Map<String, byte[]> map, String string, RequestCallback requestCallback) {
        uploadFilesWithFlags(
                persistable,
                map,
                string,
                requestCallback,
                0
        );
    }

    /**
     * The file map and file type string go to the builder as passed, and the request finishes with
     * uploadFile.
     */
    public final void uploadFilesWithFlags(Persistable persistable, Map<String, byte[]> map, String string, RequestCallback requestCallback, int i) {
        new ThirdAccountNetworkRequest.Builder(getRequestType())
                .setParams(persistable)
                .setResultClass(this.getClass())
                .setCallback(requestCallback)
                .setRequestCode(i)
                .setFileData(map)
                .setFileType(string)
                .build()
                .uploadFile();
    }

    /**
     * Delegates to uploadFiles with null parameters, so the request code is also 0.
     */
    public final void uploadFilesWithoutParameter(Map<String, byte[]> map, String string, RequestCallback requestCallback) {
        uploadFiles(
                null,
                map,
                string,
                requestCallback
        );
    }

    /**
     * Empty holder behind the static Companion field; the DefaultConstructorMarker constructor
     * ignores its marker and delegates to the no-argument one.
     */
    public static final class ModelCompanion {
        public ModelCompanion() {
        }

        public ModelCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public final void setByteArray(byte[] bArr) {
        this.byteArray = bArr;
    }
}
