package stub.server;

/**
 * A failure reply of the stand-in server: errcode/message on the main API, code/msg on the
 * third-party API.
 */
public final class ApiException extends Exception {
    /** A parameter is missing or malformed. */
    public static final int BAD_PARAMETER = 1000;
    /** The session is missing or unknown (the app's ResultCode.TIME_OUT_ERROR). */
    public static final int SESSION_EXPIRED = 1001;
    /** Third-party API: the SSO token is missing or stale (ResultCode.SSO_TOKEN_TIME_OUT_ERROR). */
    public static final int SSO_TOKEN_EXPIRED = 10014;
    /** Third-party API: bad signature (the app treats it as an invalid session). */
    public static final int BAD_SIGNATURE = 10013;
    /** Third-party API: unknown app id or account (the app treats it as an invalid session). */
    public static final int UNKNOWN_ACCOUNT = 10016;
    public final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }
}
