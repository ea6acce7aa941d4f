/*
 * saveToAlbum downloads the url through the shared NetworkClient with no extra headers, then hands
 * the bytes to write. It reports back through SaveCallback on the main thread via
 * App.Companion.post. write picks the storage path by API level: from API 29 it adds a MediaStore
 * entry, and before that it writes a file in the public Pictures folder and runs a media scan.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.dalvedor.phwr.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Collections;

import kotlin.Unit;

/**
 * Downloads an image and saves it to the device's picture album (Pictures/phwr). The callbacks run
 * on the main thread.
 */
public final class ImageSaver {
    public static final Companion Companion = new Companion();

    public interface SaveCallback {
        void onSuccess(String filePath);

        void onProgress(int progress);

        void onFailure();
    }

    public static final class Companion {
        private Companion() {
        }

        public final void saveToAlbum(Context context, String url, SaveCallback callback) {
            // The application context is kept for the later write, so the pending download does
            // not hold the calling screen's context.
            final Context appContext = context.getApplicationContext();
            NetworkClient.Companion.getInstance().get(url, Collections.<String, String>emptyMap(), response -> {
                String path = null;
                // Any I/O or runtime failure of the write is logged and becomes a null path, which
                // turns into onFailure below.
                try {
                    path = write(appContext, url, response.getBytes());
                } catch (IOException | RuntimeException e) {
                    Logger.INSTANCE.warn("ImageSaver", url + ": " + e);
                }
                final String saved = path;
                App.Companion.post(() -> {
                    if (saved != null) {
                        // The only progress ever reported is 100, sent just before onSuccess.
                        callback.onProgress(100);
                        callback.onSuccess(saved);
                    } else {
                        callback.onFailure();
                    }
                });
                return Unit.INSTANCE;
            }, () -> {
                // The download itself failed, so nothing was written.
                App.Companion.post(callback::onFailure);
                return Unit.INSTANCE;
            });
        }

        private String write(Context context, String url, byte[] bytes) throws IOException {
            // The extension follows only the url text, ignoring case: ".../a.JPEG?x=1" gives
            // "phwr_<millis>.jpg", and anything without .jpg or .jpeg gives .png. The bytes are
            // written unchanged.
            String name = "phwr_" + System.currentTimeMillis() + (url.toLowerCase().contains(".jpg") || url.toLowerCase().contains(".jpeg") ? ".jpg" : ".png");
            String mime = name.endsWith(".jpg") ? "image/jpeg" : "image/png";
            if (Build.VERSION.SDK_INT >= 29) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
                values.put(MediaStore.Images.Media.MIME_TYPE, mime);
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/phwr");
                ContentResolver resolver = context.getContentResolver();
                // From API 29, inserting the app's own image needs no storage permission; a null
                // Uri means the provider refused the entry.
                Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                if (uri == null) {
                    throw new IOException("no album entry");
                }
                try (OutputStream out = resolver.openOutputStream(uri)) {
                    if (out == null) {
                        throw new IOException("album entry not writable");
                    }
                    out.write(bytes);
                }
                // The result is the content Uri as text, not a file path, so onSuccess receives
                // either form depending on API level.
                return uri.toString();
            }
            File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "phwr");
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            File file = new File(dir, name);
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(bytes);
            }
            // The scan registers the new file so gallery apps list it; the path is returned
            // without waiting for the scan.
            MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, new String[]{mime}, null);
            return file.getAbsolutePath();
        }
    }
}
