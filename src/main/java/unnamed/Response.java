/*
 * Base that Gson maps every main-API reply onto; subclasses add their data, and presenters cast a
 * Response to the subclass they expect. After parsing, only the code and the message can be
 * overwritten; status keeps the value that was parsed.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Envelope of every reply of the main API: {"errcode":0,"status":"Y","message":"...","data":...}.
 * The code is read from "errcode" so that it does not clash with the third-party replies' own
 * "code" field (ThirdAccountModel).
 */
public class Response implements Serializable {
    /**
     * Static holder reached as Response.Companion.DefaultRequestCode().
     */
    public static final Companion Companion = new Companion();

    /**
     * Gson fills this from the errcode key, and getCode/setCode expose it under the name code.
     */
    @SerializedName("errcode")
    private int resultCode;
    private String status;
    private String message;

    public int getCode() {
        return resultCode;
    }

    public void setCode(int code) {
        this.resultCode = code;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public static final class Companion {
        /**
         * Request code of a request sent without one.
         */
        public final int DefaultRequestCode() {
            return -1;
        }
    }
}
