/*
 * Wraps the face-liveness SDK behind one lazily created shared instance. start copies the caller's
 * Bundle, turns the Input stored under "inputData" into the SDK's InputData, and logs in,
 * reporting through FaceVerifyCallback. setResultCallback starts the live check and converts the
 * SDK's result into a FaceVerifyResult. The calls must come in the order start, then
 * setResultCallback once onStart has fired, then release.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.tencent.cloud.huiyansdkface.facelight.api.WbCloudFaceVerifySdk;
import com.tencent.cloud.huiyansdkface.facelight.api.WbFaceError;

import java.io.Serializable;

/**
 * The app's wrapper of the face-liveness SDK: start() logs in with the signed parameters that
 * TencentCloudRequest.buildVerifyBundle put in the Bundle, setResultCallback() then runs the live
 * check and hands back the similarity; release() after every result.
 */
public final class FaceVerifyManager {
    private static FaceVerifyManager instance;

    /** The signed parameters of one verification (Bundle key "inputData"). */
    public static final class Input implements Serializable {
        public final String faceId;
        public final String orderNo;
        public final String appId;
        public final String version;
        public final String nonce;
        public final String userId;
        public final String sign;
        public final VerifyConfig.Level level;
        public final String licence;

        public Input(String faceId, String orderNo, String appId, String version, String nonce, String userId,
                     String sign, VerifyConfig.Level level, String licence) {
            this.faceId = faceId;
            this.orderNo = orderNo;
            this.appId = appId;
            this.version = version;
            this.nonce = nonce;
            this.userId = userId;
            this.sign = sign;
            this.level = level;
            this.licence = licence;
        }
    }

    public interface ResultCallback {
        void onResult(FaceVerifyResult result);
    }

    /**
     * Synchronized, so that two threads calling it at the same time cannot create two instances.
     */
    public static synchronized FaceVerifyManager getInstance() {
        if (instance == null) {
            instance = new FaceVerifyManager();
        }
        return instance;
    }

    public void start(Context context, Bundle params, final FaceVerifyCallback callback) {
        // Works on a copy, so the caller's Bundle is not changed.
        Bundle data = new Bundle(params);
        Serializable value = params.getSerializable("inputData");
        if (value instanceof Input) {
            Input in = (Input) value;
            // The level is passed as its enum constant name, or as null when no level is set.
            data.putSerializable(WbCloudFaceVerifySdk.INPUT_DATA, new WbCloudFaceVerifySdk.InputData(in.faceId, in.orderNo,
                    in.appId, in.version, in.nonce, in.userId, in.sign, in.level == null ? null : in.level.name(), in.licence));
        } else {
            // Without a valid Input, any value already under the SDK's key is removed rather than
            // passed through.
            data.remove(WbCloudFaceVerifySdk.INPUT_DATA);
        }
        WbCloudFaceVerifySdk.getInstance().initSdk(context, data, new WbCloudFaceVerifySdk.LoginListener() {
            @Override
            public void onLoginSuccess() {
                callback.onStart();
            }

            @Override
            public void onLoginFailed(WbFaceError error) {
                // A login failure that comes without an error object reaches the callback as
                // onError(null).
                callback.onError(error == null ? null : new FaceVerifyError(error.getCode(), error.getDesc()));
            }
        });
    }

    public void setResultCallback(Context context, final ResultCallback callback) {
        // This call itself starts the live check. A null SDK result reaches the callback as null,
        // and a result without an error gives a FaceVerifyResult whose error is null.
        WbCloudFaceVerifySdk.getInstance().startWbFaceVerifySdk(context, result -> callback.onResult(result == null ? null
                : new FaceVerifyResult(result.isSuccess(), result.getSimilarity(),
                result.getError() == null ? null : new FaceVerifyError(result.getError().getCode(), result.getError().getDesc()))));
    }

    public void release() {
        WbCloudFaceVerifySdk.getInstance().release();
    }
}
