/*
 * Reads a circular progress indicator's size, inset and direction from a styled attribute set,
 * after the base spec constructor has handled the shared attributes. The shorter constructors fill
 * in the default style attribute and the library's default style resource, so all three end in the
 * four-argument one. Missing attributes fall back to the medium size and inset dimensions, and the
 * direction falls back to 0.
 */
package unnamed;

import com.google.android.material.internal.ThemeEnforcement;
import com.google.android.material.resources.MaterialResources;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.google.android.material.progressindicator.CircularProgressIndicator;

/** Attribute values of a circular progress indicator, read from its style. */
public final class CircularProgressIndicatorView extends
		BaseIndicatorSpec {
	/**
	 * Pixel value taken from the indicatorInset attribute, not from a thickness attribute.
	 */
	public int indicatorThickness;

	/** Never smaller than twice the track thickness. */
	public int indicatorSize;

	public int indicatorDirection;

	public CircularProgressIndicatorView(@NonNull Context context, @NonNull AttributeSet attrs) {
		this(
				context,
				attrs,
				R.attr.circularProgressIndicatorStyle);
	}

	public CircularProgressIndicatorView(@NonNull Context context, @NonNull AttributeSet attrs, int defStyleAttr) {
		this(
				context,
				attrs,
				defStyleAttr,
				CircularProgressIndicator.DEF_STYLE_RES);
	}

	public CircularProgressIndicatorView(
			@NonNull Context context, @NonNull AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		// Defaults are resolved to whole pixels from dimension resources before the styled
		// attributes are read, so an unset attribute still yields a concrete size.
		int defaultIndicatorSize = context.getResources()
				.getDimensionPixelSize(R.dimen.mtrl_progress_circular_size_medium);
		int defaultIndicatorThickness = context.getResources()
				.getDimensionPixelSize(R.dimen.mtrl_progress_circular_inset_medium);
		TypedArray a =
				ThemeEnforcement.obtainStyledAttributes(
						context,
						attrs,
						R.styleable.CircularProgressIndicator,
						defStyleAttr,
						defStyleRes);
		// The size is raised to twice the inherited trackThickness when the styled or default size
		// is smaller; for example, a 10 px size with a 6 px track becomes 12 px.
		indicatorSize =
				Math.max(
						MaterialResources.getDimensionPixelSize(context, a, R.styleable.CircularProgressIndicator_indicatorSize,
								defaultIndicatorSize),
						trackThickness * 2);
		indicatorThickness =
				MaterialResources.getDimensionPixelSize(
						context,
						a,
						R.styleable.CircularProgressIndicator_indicatorInset,
						defaultIndicatorThickness);
		// The direction is stored as the raw integer from the attribute, with 0 when it is not
		// set.
		indicatorDirection =
				a.getInt(
						R.styleable.CircularProgressIndicator_indicatorDirectionCircular,
						0);
		// The TypedArray is recycled only after the last read from it, since values cannot be read
		// once it is recycled.
		a.recycle();
		validateSpec();
	}

	@Override
	public void validateSpec() {}
}
