/*
 * Companion holds the helpers: saveBitmapToFile writes a bitmap under the cache folder and returns
 * the File, and getUriForFile turns that File into a Uri to pass on.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.dalvedor.phwr.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Pictures the app makes itself (ID-card shots, camera thumbnails), kept as JPEG files in the
 * app's cache folder "pictures". The Uris stay inside the app (read back with ImageUtils), so
 * plain file Uris serve.
 */
public final class ImageFileUtils {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        /** Saves as JPEG under the given name (a generated one when empty); null when writing fails. */
        public final File saveBitmapToFile(Bitmap bitmap, String name) {
            File dir = new File(App.getInstance().getCacheDir(), "pictures");
            // The folder is created on first use; if it neither exists nor can be made, nothing is
            // written.
            if (!dir.isDirectory() && !dir.mkdirs()) {
                return null;
            }
            // Only the last path segment of a given name is used, so "a/b.jpg" lands as
            // pictures/b.jpg, and a file of the same name is overwritten.
            String fileName = name == null || name.isEmpty() ? "picture_" + System.currentTimeMillis() + ".jpg" : new File(name).getName();
            File file = new File(dir, fileName);
            try (FileOutputStream out = new FileOutputStream(file)) {
                // A false return from compress gives null, just like an I/O failure.
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                    return null;
                }
            } catch (IOException e) {
                Logger.INSTANCE.warn("ImageFileUtils", "save " + file + ": " + e);
                return null;
            }
            return file;
        }

        public final Uri getUriForFile(Context context, File file) {
            // The context is not used; the result is a file: Uri of the path.
            return Uri.fromFile(file);
        }
    }
}
