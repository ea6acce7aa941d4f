/*
 * Picks an image for a web page's file input. show records the activity and offers the camera or
 * the album. openCamera asks for the camera permission first and then storage; only when both are
 * granted does it create photoFile and start the capture. openAlbum asks for storage and clears
 * photoFile. parseResult then uses photoFile to tell a camera result from an album result.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.content.FileProvider;

import com.dalvedor.phwr.R;

import java.io.File;

/**
 * Picks an image for a web page's file input: a dialog offers the camera or the album. The
 * answer comes to the activity's onActivityResult (REQUEST_CAMERA / REQUEST_ALBUM) and
 * parseResult turns it into the image's Uri; permissions are asked with the codes
 * PERMISSION_CAMERA, PERMISSION_CAMERA_STORAGE and PERMISSION_ALBUM_STORAGE, after which the
 * activity calls openCamera / openAlbum again.
 */
public final class FilePicker {
    public static final int REQUEST_CAMERA = 100;
    public static final int REQUEST_ALBUM = 101;
    public static final int PERMISSION_CAMERA = 102;
    public static final int PERMISSION_CAMERA_STORAGE = 103;
    public static final int PERMISSION_ALBUM_STORAGE = 104;

    public interface CancelListener {
        void onCancel();
    }

    /**
     * Set by show; openCamera and openAlbum use it, so show must be called before either of them.
     */
    public Activity activity;
    /**
     * Where the camera writes the photo; null until the camera is opened.
     */
    public File photoFile;

    /**
     * Shows the choice; closing it without a choice calls the cancel listener.
     */
    public final void show(Activity activity, View anchor, CancelListener cancelListener, String title) {
        this.activity = activity;
        String[] items = {activity.getString(R.string.file_picker_camera), activity.getString(R.string.file_picker_album)};
        new AlertDialog.Builder(anchor.getContext())
                .setTitle(title)
                .setItems(items, (dialog, which) -> {
                    // Item 0 is the camera and item 1 is the album. Picking an item dismisses the
                    // dialog without cancelling it, so the cancel listener is not called.
                    if (which == 0) {
                        openCamera();
                    } else {
                        openAlbum();
                    }
                })
                .setNegativeButton(R.string.dialog_btn_cancel, (dialog, which) -> dialog.cancel())
                .setOnCancelListener(dialog -> {
                    if (cancelListener != null) {
                        cancelListener.onCancel();
                    }
                })
                .show();
    }

    public static void show$default(FilePicker picker, Activity activity, View anchor, CancelListener cancelListener, String title, int mask, Object marker) {
        // The title is the fourth argument after the picker, so it uses bit 8 of mask; a set bit
        // gives the dialog no title.
        picker.show(activity, anchor, cancelListener, (mask & 8) != 0 ? null : title);
    }

    public final void openCamera() {
        // Thanks to the short-circuit, storage is only asked for once the camera permission is
        // held. A false result means a request is pending, and the method returns before any file
        // is created.
        if (!PermissionHelper.requestCameraPermission(activity, PERMISSION_CAMERA)
                || !PermissionHelper.requestStoragePermission(activity, PERMISSION_CAMERA_STORAGE)) {
            return;
        }
        File dir = new File(activity.getExternalFilesDir(null), "Pictures");
        dir.mkdirs();
        // The file name takes the current time in milliseconds, so each photo gets a new file.
        photoFile = new File(dir, "photo_" + System.currentTimeMillis() + ".jpg");
        // The authority is the package name followed by ".fileprovider"; it has to match the
        // provider declared for the app.
        Uri output = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", photoFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        // The flags let the camera app write the photo to the content Uri and read it.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    public final void openAlbum() {
        if (!PermissionHelper.requestStoragePermission(activity, PERMISSION_ALBUM_STORAGE)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_PICK);
        // setType alone would clear the data: both together
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // Clearing photoFile makes parseResult read the album's Uri instead of an earlier photo.
        photoFile = null;
        activity.startActivityForResult(intent, REQUEST_ALBUM);
    }

    /**
     * The camera's photo (null when none was written), else the Uri the result carries.
     */
    public final Uri parseResult(Intent intent) {
        if (photoFile != null) {
            // File.length returns 0 for a file that is missing or empty, so a capture that wrote
            // nothing gives null.
            return photoFile.length() > 0 ? Uri.fromFile(photoFile) : null;
        }
        return intent == null ? null : intent.getData();
    }
}
