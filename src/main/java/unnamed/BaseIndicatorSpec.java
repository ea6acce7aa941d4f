/*
 * Reads the shared progress-indicator attributes once, in the constructor, and leaves them in
 * public fields. Subclasses check them in validateSpec.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.internal.ThemeEnforcement;
import com.google.android.material.resources.MaterialResources;

/**
 * Attribute values shared by the progress indicators (track thickness, corner radius, colours),
 * read from the indicator's style.
 */
public abstract class BaseIndicatorSpec {
    public int trackThickness;
    public int cornerRadius;
    public int[] indicatorColors = new int[0];

    public BaseIndicatorSpec(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Fallback thickness when the style sets none.
        int defaultTrackThickness = context.getResources().getDimensionPixelSize(R.dimen.mtrl_progress_track_thickness);
        TypedArray a = ThemeEnforcement.obtainStyledAttributes(context, attrs, R.styleable.BaseProgressIndicator, defStyleAttr, defStyleRes);
        // The corner radius below is clamped against this value with integer halving: a 5px track
        // and a 10px radius give a 2px corner.
        trackThickness = MaterialResources.getDimensionPixelSize(context, a, R.styleable.BaseProgressIndicator_trackThickness, defaultTrackThickness);
        // A corner can be at most half the track thick.
        cornerRadius = Math.min(MaterialResources.getDimensionPixelSize(context, a, R.styleable.BaseProgressIndicator_trackCornerRadius, 0), trackThickness / 2);
        // There are three cases. No colour attribute gives one colorPrimary entry. A direct colour
        // gives that one colour. A reference is followed to either an integer array or a single
        // colour.
        if (!a.hasValue(R.styleable.BaseProgressIndicator_indicatorColor)) {
            indicatorColors = new int[] {MaterialColors.getColor(context, R.attr.colorPrimary, -1)};
        } else if (a.peekValue(R.styleable.BaseProgressIndicator_indicatorColor).type != android.util.TypedValue.TYPE_REFERENCE) {
            indicatorColors = new int[] {a.getColor(R.styleable.BaseProgressIndicator_indicatorColor, -1)};
        } else {
            int resId = a.getResourceId(R.styleable.BaseProgressIndicator_indicatorColor, -1);
            // An array resource becomes several indicator colours; any other resource type is
            // resolved as one colour through the TypedArray.
            indicatorColors = "array".equals(context.getResources().getResourceTypeName(resId))
                    ? context.getResources().getIntArray(resId)
                    : new int[] {a.getColor(R.styleable.BaseProgressIndicator_indicatorColor, -1)};
        }
        // Must come after every read, since the TypedArray cannot be used once recycled.
        a.recycle();
    }

    public abstract void validateSpec();
}
