/*
 * Corner size for Material shapes taken as a fixed fraction of the bounds' height. Equality and
 * hashing depend only on that fraction, so two instances with the same ratio compare equal.
 */
package unnamed;

import com.google.android.material.shape.CornerSize;

import android.graphics.RectF;

import java.util.Arrays;

public final class PercentCornerSize implements CornerSize {
    public final float ratio;

    public PercentCornerSize(float f) {
        this.ratio = f;
    }

    @Override
    public float getCornerSize(RectF rectF) {
        // Width is ignored: ratio 0.25 on a rect 40 high gives 10, whatever its width.
        return this.ratio * rectF.height();
    }

    @Override
    public boolean equals(Object other) {
        boolean z = false;
        if (this == other) {
            return true;
        }
        if (!(other instanceof PercentCornerSize)) {
            return false;
        }
        if (this.ratio == ((PercentCornerSize) other).ratio) {
            z = true;
        }
        return z;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{Float.valueOf(this.ratio)});
    }
}
