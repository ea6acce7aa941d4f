/*
 * Carries the outcome of a live face check: whether it succeeded, the similarity as the SDK
 * returned it, and the error, which may be null.
 */
package unnamed;

/**
 * Outcome of a live face check: success and the similarity with the ID-card photo.
 */
public final class FaceVerifyResult {
    private final boolean success;
    /**
     * Kept as text, in the form FaceCheckPresenter.uploadFaceScore sends to the server.
     */
    private final String similarity;
    private final FaceVerifyError error;

    public FaceVerifyResult(boolean success, String similarity, FaceVerifyError error) {
        this.success = success;
        this.similarity = similarity;
        this.error = error;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getSimilarity() {
        return similarity;
    }

    public FaceVerifyError getError() {
        return error;
    }
}
