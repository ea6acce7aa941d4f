/*
 * Holds an error code and message from the face SDK, as FaceVerifyManager copies them from the
 * SDK's error code and description.
 */
package unnamed;

/**
 * Why a face verification could not start or finish.
 */
public final class FaceVerifyError {
    private final String code;
    private final String message;

    public FaceVerifyError(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
