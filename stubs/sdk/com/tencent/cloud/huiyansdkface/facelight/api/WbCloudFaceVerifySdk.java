// STAND-IN for the face-liveness SDK's entry point (com.tencent.cloud.huiyansdkface: a vendor AAR
// that no registry serves; on a phone it opens the camera, films the face and has the vendor's
// cloud compare it with the ID-card photo, under a vendor licence). Only what the app's wrapper
// (unnamed.FaceVerifyManager) calls. No licence is made for this project, so start-up (initSdk)
// always refuses and the app's failure path runs; nothing here lets a check pass.
package com.tencent.cloud.huiyansdkface.facelight.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.Serializable;

public final class WbCloudFaceVerifySdk {
    /** Bundle key of the InputData. */
    public static final String INPUT_DATA = "inputData";

    private static WbCloudFaceVerifySdk instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private InputData input;
    private boolean loggedIn;

    /** One verification's parameters, as the caller signed them. */
    public static final class InputData implements Serializable {
        public final String faceId;
        public final String orderNo;
        public final String appId;
        public final String version;
        public final String nonce;
        public final String userId;
        public final String sign;
        public final String mode;
        public final String licence;

        public InputData(String faceId, String orderNo, String appId, String version, String nonce,
                         String userId, String sign, String mode, String licence) {
            this.faceId = faceId;
            this.orderNo = orderNo;
            this.appId = appId;
            this.version = version;
            this.nonce = nonce;
            this.userId = userId;
            this.sign = sign;
            this.mode = mode;
            this.licence = licence;
        }
    }

    public interface LoginListener {
        void onLoginSuccess();

        void onLoginFailed(WbFaceError error);
    }

    public interface ResultListener {
        void onFinish(WbFaceVerifyResult result);
    }

    public static synchronized WbCloudFaceVerifySdk getInstance() {
        if (instance == null) {
            instance = new WbCloudFaceVerifySdk();
        }
        return instance;
    }

    /**
     * Checks the parameters and the licence. The licence can only be validated against the
     * vendor's keys, which this stand-in does not have, so every licence is refused.
     */
    public void initSdk(Context context, Bundle data, LoginListener listener) {
        Serializable value = data == null ? null : data.getSerializable(INPUT_DATA);
        input = value instanceof InputData ? (InputData) value : null;
        loggedIn = false;
        final WbFaceError error;
        if (input == null) {
            error = new WbFaceError(WbFaceError.DOMAIN_PARAMS, "11000", "传入参数有误");
        } else if (isEmpty(input.licence)) {
            error = new WbFaceError(WbFaceError.DOMAIN_PARAMS, "11001", "缺少licence，无法启动人脸核身");
        } else {
            error = new WbFaceError(WbFaceError.DOMAIN_PARAMS, "11002", "licence校验失败，无法启动人脸核身");
        }
        handler.post(() -> listener.onLoginFailed(error));
    }

    /** Only after a successful initSdk, which never happens here. */
    public void startWbFaceVerifySdk(Context context, ResultListener listener) {
        if (!loggedIn) {
            WbFaceVerifyResult result = new WbFaceVerifyResult(false, null,
                    new WbFaceError(WbFaceError.DOMAIN_PARAMS, "11003", "未初始化"));
            handler.post(() -> listener.onFinish(result));
        }
    }

    public void release() {
        input = null;
        loggedIn = false;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
