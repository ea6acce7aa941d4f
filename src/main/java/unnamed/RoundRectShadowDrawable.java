/*
 * Gives rounded-rectangle shadow drawables two helpers that compute how far a shadow extends
 * beyond the shape.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public abstract class RoundRectShadowDrawable extends Drawable
{
    public static final double COS_45_DEGREES = Math.cos(Math.toRadians(45D));

    public RoundRectShadowDrawable()
    {
    }

    public static float shadowOffset(float compatRawShadowSize, float compatCornerRadius, boolean addBound)
    {
        // With addBound, the uncovered share of the corner radius is added: size 4 and radius 10
        // give 4 + 0.2929 * 10, about 6.93.
        if (addBound)
            return (float)((double)compatRawShadowSize + (1.0D - COS_45_DEGREES) * (double)compatCornerRadius);
        else
            return compatRawShadowSize;
    }

    public static float shadowOffsetScaled(float compatRawShadowSize, float compatCornerRadius, boolean addBound)
    {
        // The raw size is first scaled by 1.5, so size 4 and radius 10 give 6 + 2.93, about 8.93.
        compatRawShadowSize *= 1.5F;
        if (addBound)
            return (float)((double)compatRawShadowSize + (1.0D - COS_45_DEGREES) * (double)compatCornerRadius);
        else
            return compatRawShadowSize;
    }
}
