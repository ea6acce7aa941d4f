// STAND-IN for the face-liveness SDK's result type (see WbCloudFaceVerifySdk).
package com.tencent.cloud.huiyansdkface.facelight.api;

public final class WbFaceVerifyResult {
    private final boolean success;
    private final String similarity;
    private final WbFaceError error;

    public WbFaceVerifyResult(boolean success, String similarity, WbFaceError error) {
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

    public WbFaceError getError() {
        return error;
    }
}
