/*
 * A single instance with no state; each call starts a new Glide request tied to the given
 * context's lifecycle.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

/**
 * Loads network images into views through Glide (network through ProjectGlideModule's OkHttp
 * loader).
 */
public final class ImageLoader {
    public static final ImageLoader INSTANCE = new ImageLoader();

    private ImageLoader() {
    }

    /**
     * circle crops the image to a circle; otherwise it is fitted into the view. A destroyed
     * activity loads nothing.
     */
    public final void loadImage(Context context, String url, ImageView imageView, boolean circle) {
        // Glide throws when asked to load for a destroyed activity, so the call returns early
        // instead.
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return;
        }
        RequestBuilder<Drawable> request = Glide.with(context).load(url);
        if (circle) {
            request = request.circleCrop();
        } else {
            request = request.fitCenter();
        }
        // Glide replaces any earlier load into the same view, so the latest call wins.
        request.into(imageView);
    }

    /**
     * Mask bit 8 leaves circle at its default, false.
     */
    public static void loadImage$default(ImageLoader loader, Context context, String url, ImageView imageView, boolean circle, int mask, Object marker) {
        // Only bit 8 is tested; other bits and marker change nothing.
        if ((mask & 8) != 0) {
            circle = false;
        }
        loader.loadImage(context, url, imageView, circle);
    }
}
