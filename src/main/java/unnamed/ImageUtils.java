/*
 * Goes through the application's ContentResolver, so no screen context is needed.
 */
package unnamed;

import android.net.Uri;

import com.dalvedor.phwr.App;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a picked or shot picture's bytes for upload.
 */
public final class ImageUtils {
    public static final ImageUtils INSTANCE = new ImageUtils();

    private ImageUtils() {
    }

    /** The whole content behind the Uri (content: or file:), or null when it can't be read. */
    public static byte[] readBytes(Uri uri) {
        if (uri == null) {
            return null;
        }
        try (InputStream in = App.getInstance().getContentResolver().openInputStream(uri)) {
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read reports the end, so the whole picture ends up in
            // memory.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException | SecurityException e) {
            Logger.INSTANCE.warn("ImageUtils", "read " + uri + ": " + e);
            return null;
        }
    }
}
