/*
 * Static helpers that read and set an ImageView's image tint list and tint mode. Both setters take
 * one more step only when the device runs API level 21: they push the view's current drawable
 * state into a stateful drawable and set the same drawable on the view again.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.ImageView;

public class ImageViewTintUtil {
    public static ColorStateList getTintList(ImageView imageView) {
        return imageView.getImageTintList();
    }

    public static PorterDuff.Mode getTintMode(ImageView imageView) {
        return imageView.getImageTintMode();
    }

    public static void setTintList(ImageView imageView, ColorStateList colorStateList) {
        imageView.setImageTintList(colorStateList);
        if (Build.VERSION.SDK_INT != 21) {
            return;
        }
        // on API 21 the drawable state is refreshed and the drawable is set again
        Drawable drawable = imageView.getDrawable();
        // With no drawable there is nothing to redo. With no tint list the extra step is skipped.
        if (drawable == null || imageView.getImageTintList() == null) {
            return;
        }
        // Only stateful drawables take the view's state; other drawables are just set again.
        if (drawable.isStateful()) {
            drawable.setState(imageView.getDrawableState());
        }
        imageView.setImageDrawable(drawable);
    }

    public static void setTintMode(ImageView imageView, PorterDuff.Mode mode) {
        imageView.setImageTintMode(mode);
        if (Build.VERSION.SDK_INT != 21) {
            return;
        }
        // on API 21 the drawable state is refreshed and the drawable is set again
        Drawable drawable = imageView.getDrawable();
        // This test is on the tint list, not the mode, so changing the mode while no tint list is
        // set takes no extra step here.
        if (drawable == null || imageView.getImageTintList() == null) {
            return;
        }
        if (drawable.isStateful()) {
            drawable.setState(imageView.getDrawableState());
        }
        imageView.setImageDrawable(drawable);
    }
}
