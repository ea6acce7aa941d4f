/*
 * Wraps a non-null Bitmap as a Glide resource tied to a BitmapPool. Its size is the bitmap's byte
 * count, and recycling hands the bitmap back to the pool for reuse instead of freeing it.
 */
package unnamed;

import com.bumptech.glide.load.engine.Initializable;
import com.bumptech.glide.util.Preconditions;
import com.bumptech.glide.util.Util;

import android.graphics.Bitmap;

public class BitmapResource implements Resource<Bitmap>, Initializable {
    public final Bitmap bitmap;
    public final BitmapPool bitmapPool;

    public BitmapResource(Bitmap bitmap2, BitmapPool bitmapPool2) {
        this.bitmap = Preconditions.checkNotNull(bitmap2, "Bitmap must not be null");
        this.bitmapPool = Preconditions.checkNotNull(bitmapPool2, "BitmapPool must not be null");
    }

    /**
     * A null bitmap yields null here instead of the exception the constructor would throw, but a
     * null pool with a real bitmap still throws.
     */
    public static BitmapResource obtain(Bitmap bitmap2, BitmapPool bitmapPool2) {
        if (bitmap2 == null) {
            return null;
        }
        return new BitmapResource(bitmap2, bitmapPool2);
    }

    @Override
    public Bitmap get() {
        return this.bitmap;
    }

    @Override
    public int getSize() {
        return Util.getBitmapByteSize(this.bitmap);
    }

    @Override
    public void recycle() {
        this.bitmapPool.put(this.bitmap);
    }

    @Override
    public void initialize() {
        this.bitmap.prepareToDraw();
    }

    @Override
    public Class<Bitmap> getResourceClass() {
        return Bitmap.class;
    }

}
