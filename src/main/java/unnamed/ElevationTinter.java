/*
 * Tints a surface colour by elevation with Material theming. The constructor reads the overlay
 * flag, the overlay colour, the surface colour and the screen density once from the context's
 * theme. applyOverlay blends only when the overlay is enabled and the input matches the surface
 * colour. The blend alpha rises logarithmically with elevation, and the input's own alpha is kept.
 */
package unnamed;

import androidx.core.graphics.ColorUtils;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.resources.MaterialAttributes;

import android.content.Context;
import android.graphics.Color;

public class ElevationTinter {
    public final int baseColor;
    public final boolean enabled;
    public final float density;
    public final int overlayColor;

    public ElevationTinter(Context context) {
        // The fallbacks are false and 0, so a theme without these attributes turns the overlay
        // off.
        this.enabled = MaterialAttributes.resolveBoolean(context, R.attr.elevationOverlayEnabled, false);
        this.overlayColor = MaterialColors.getColor(context, R.attr.elevationOverlayColor, 0);
        this.baseColor = MaterialColors.getColor(context, R.attr.colorSurface, 0);
        this.density = context.getResources().getDisplayMetrics().density;
    }

    public final boolean isBaseColor(int i) {
        // Ignores the input's alpha. A match is therefore possible only when baseColor itself is
        // fully opaque.
        return ColorUtils.setAlphaComponent(i, 255) == this.baseColor;
    }

    public float getAlphaForElevation(float f) {
        float f2 = this.density;
        if (f2 <= 0.0f || f <= 0.0f) {
            return 0.0f;
        }
        // Grows logarithmically with elevation in dp, capped at fully opaque
        return Math.min(((float) Math.log1p(f / f2) * 4.5f + 2.0f) / 100.0f, 1.0f);
    }

    public int applyOverlay(int i, float f) {
        return this.enabled && isBaseColor(i) ? blendColor(i, f) : i;
    }

    public int blendColor(int i, float f) {
        float alphaForElevation = getAlphaForElevation(f);
        int alpha = Color.alpha(i);
        // Blends on an opaque copy of the input, then restores the original alpha.
        return ColorUtils.setAlphaComponent(MaterialColors.layer(ColorUtils.setAlphaComponent(i, 255), this.overlayColor, alphaForElevation), alpha);
    }

    public int getElevationColor(float f) {
        return applyOverlay(this.baseColor, f);
    }

    public boolean isEnabled() {
        return this.enabled;
    }
}
