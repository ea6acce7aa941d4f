/*
 * Each constant wraps one fixed int; compare a reply's code with getCode() to find the case, for
 * example 10014 gives SSO_TOKEN_TIME_OUT_ERROR.
 */
package unnamed;

/**
 * Result codes the app tells apart: its own (request failed, no reply) and the servers' (session
 * expired, SSO token expired).
 */
public enum ResultCode {
    SERVICE_ERROR(-1),
    NETWORK_ERROR(-2),
    TIME_OUT_ERROR(1001),
    SSO_TOKEN_TIME_OUT_ERROR(10014);

    private final int code;

    ResultCode(int code) {
        this.code = code;
    }

    public final int getCode() {
        return code;
    }
}
