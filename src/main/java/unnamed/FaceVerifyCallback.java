/*
 * Reports how starting a face verification ended: onStart if it began, onError if it did not.
 */
package unnamed;

/**
 * Start-up of a face verification (FaceVerifyManager.start): onStart once the SDK accepted the
 * parameters and licence, else onError.
 */
public interface FaceVerifyCallback {
    void onStart();

    void onError(FaceVerifyError error);
}
