/*
 * Checks and requests the camera, storage and audio permission groups. granted() passes only when
 * every permission in a group is held, and request() builds on it: it answers true without
 * prompting, or it prompts for the whole group and answers false. The has* methods only check,
 * while the request* methods may show the system dialog.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Runtime permissions the app asks for: camera, storage and microphone. A request* call answers
 * true when the permission is already held; otherwise it asks and the answer comes to the
 * activity's onRequestPermissionsResult with the given request code.
 */
public final class PermissionHelper {
    public static final PermissionHelper INSTANCE = new PermissionHelper();

    private static final String[] CAMERA = {Manifest.permission.CAMERA};
    /**
     * Storage counts as granted only when both read and write are held.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final String[] AUDIO = {Manifest.permission.RECORD_AUDIO};

    private PermissionHelper() {
    }

    /**
     * Stops at the first missing permission; an empty array would count as granted.
     */
    private static boolean granted(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private static boolean request(Activity activity, String[] permissions, int requestCode) {
        if (granted(activity, permissions)) {
            return true;
        }
        // Asks for the whole group, including any permissions already held; the request code lets
        // the activity match the answer.
        activity.requestPermissions(permissions, requestCode);
        return false;
    }

    public static boolean hasCameraPermission(Context context) {
        return granted(context, CAMERA);
    }

    public static boolean hasStoragePermission(Context context) {
        return granted(context, STORAGE);
    }

    public static boolean hasAudioPermission(Context context) {
        return granted(context, AUDIO);
    }

    public static boolean requestCameraPermission(Activity activity, int requestCode) {
        return request(activity, CAMERA, requestCode);
    }

    public static boolean requestStoragePermission(Activity activity, int requestCode) {
        return request(activity, STORAGE, requestCode);
    }

    public static boolean requestAudioPermission(Activity activity, int requestCode) {
        return request(activity, AUDIO, requestCode);
    }
}
