/*
 * Shows a bottom dialog with take-photo, album and cancel choices, and starts the matching
 * activity for a result. show() must run first, because it stores the activity that takePhoto and
 * openAlbum need; before it, they return without doing anything. Each choice dismisses the dialog
 * before acting, and every dismissal reaches the caller's dismiss listener.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import com.dalvedor.phwr.R;

import java.io.File;

/**
 * The "add a picture" chooser: take a photo (the system camera, request code 100, or the caller's
 * own camera when it gives one, e.g. the ID-card camera), pick from the album (request code 101),
 * or cancel. Missing permissions are asked with codes 102 (camera) and 104 (storage, album); the
 * caller retries takePhoto()/openAlbum() once granted. The caller's onActivityResult reads code
 * 100 through getResultUri(data) and code 101 as data.getData().
 */
public final class PicturePicker {
    public static final int REQUEST_TAKE_PHOTO = 100;
    public static final int REQUEST_ALBUM = 101;
    public static final int PERMISSION_CAMERA = 102;
    public static final int PERMISSION_STORAGE_ALBUM = 104;

    public interface OnDismissListener {
        void onDismiss();
    }

    public interface OnCustomCameraListener {
        void onCustomCamera();
    }

    /**
     * Set by show() and kept after the dialog closes, so a retry of takePhoto or openAlbum after a
     * permission grant still has it.
     */
    private Activity activity;
    private Dialog dialog;

    public final void show(Activity activity, View anchor, final OnDismissListener dismissListener, final OnCustomCameraListener cameraListener) {
        this.activity = activity;
        dialog = AppNavigator.INSTANCE.createDialog(activity, R.layout.dialog_picture_picker, true);
        Window window = dialog.getWindow();
        if (window != null) {
            // Gravity.BOTTOM puts the dialog at the bottom edge of the screen.
            window.setGravity(Gravity.BOTTOM);
        }
        dialog.findViewById(R.id.tv_take_photo).setOnClickListener(v -> {
            dialog.dismiss();
            // A caller-supplied camera replaces the system one entirely, so takePhoto and its
            // permission check are skipped.
            if (cameraListener != null) {
                cameraListener.onCustomCamera();
            } else {
                takePhoto();
            }
        });
        dialog.findViewById(R.id.tv_album).setOnClickListener(v -> {
            dialog.dismiss();
            openAlbum();
        });
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(v -> dialog.dismiss());
        // Fires for every dismissal, including those the choice buttons cause.
        dialog.setOnDismissListener(d -> {
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
        });
        dialog.show();
    }

    public final void takePhoto() {
        // When the permission is missing, the request is shown and nothing starts; the caller
        // calls takePhoto again from its permission result.
        if (activity == null || !PermissionHelper.requestCameraPermission(activity, PERMISSION_CAMERA)) {
            return;
        }
        // No output Uri is given, so the picture comes back in the result intent that getResultUri
        // reads.
        activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_TAKE_PHOTO);
    }

    public final void openAlbum() {
        if (activity == null || !PermissionHelper.requestStoragePermission(activity, PERMISSION_STORAGE_ALBUM)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_ALBUM);
    }

    /**
     * The system camera's picture (request code 100): its Uri when the camera returned one, else
     * its bitmap ("data") saved to a file. Slow: call off the main thread. Null when there is none.
     */
    public final Uri getResultUri(Intent data) {
        if (data == null) {
            return null;
        }
        if (data.getData() != null) {
            // A Uri in the result is used as it is, and nothing is saved.
            return data.getData();
        }
        Object bitmap = data.getExtras() == null ? null : data.getExtras().get("data");
        // Without a Uri, the picture is expected as a Bitmap extra under "data"; anything else
        // there gives null.
        if (!(bitmap instanceof Bitmap)) {
            return null;
        }
        File file = ImageFileUtils.Companion.saveBitmapToFile((Bitmap) bitmap, null);
        // Null when saving the bitmap failed.
        return file == null ? null : Uri.fromFile(file);
    }
}
