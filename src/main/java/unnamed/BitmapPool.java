/*
 * Declares putting bitmaps in, getting one by two ints and a config, removal, sizing and
 * description.
 */
package unnamed;

import android.graphics.Bitmap;

public interface BitmapPool {
    String describeDimensions(int i, int i2, Bitmap.Config config);
    int getSize(Bitmap bitmap);
    Bitmap get(int i, int i2, Bitmap.Config config);
    void put(Bitmap bitmap);
    Bitmap removeLast();
    String describeBitmap(Bitmap bitmap);
}
