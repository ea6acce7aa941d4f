package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.google.android.material.progressindicator.CircularProgressIndicator;

/** Attribute values of a circular progress indicator, read from its style. */
public final class CircularProgressIndicatorView extends
		BaseIndicatorView {
	public int indicatorThickness;

	/** Never smaller than twice the track thickness. */
	public int indicatorSize;

	public int indicatorDirection;

	public CircularProgressIndicatorView(@NonNull Context context, @NonNull AttributeSet attrs) {
		this(
				context,
				attrs,
				AttrIds.circularProgressIndicatorStyle);
	}

	public CircularProgressIndicatorView(@NonNull Context context, @NonNull AttributeSet attrs, int defStyleAttr) {
		this(
				context,
				attrs,
				defStyleAttr,
				CircularProgressIndicator.r);
	}

	public CircularProgressIndicatorView(
			@NonNull Context context, @NonNull AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		int defaultIndicatorSize = context.getResources()
				.getDimensionPixelSize(DimenIds.circularIndicatorSize);
		int defaultIndicatorThickness = context.getResources()
				.getDimensionPixelSize(DimenIds.circularIndicatorThickness);
		TypedArray a =
				ThemeUtils.obtainStyledAttributes(
						context,
						attrs,
						StyleableIds.circularProgressIndicator,
						defStyleAttr,
						defStyleRes);
		// trackThickness must already be set by the super constructor. The size is raised to twice
		// that value: with a track of 4 px and a styled size of 6 px, the size becomes 8 px.
		indicatorSize =
				Math.max(
						ResourceUtils.getDimensionPixelSize(context, a, StyleableIds.circularProgressIndicatorSize,
								defaultIndicatorSize),
						trackThickness * 2);
		indicatorThickness =
				ResourceUtils.getDimensionPixelSize(
						context,
						a,
						StyleableIds.circularProgressIndicatorThickness,
						defaultIndicatorThickness);
		// If the style does not set a direction, it defaults to 0.
		indicatorDirection =
				a.getInt(
						StyleableIds.circularProgressIndicatorDirection,
						0);
		// All values are read before the TypedArray is recycled.
		a.recycle();
		// This is called last, once every field is set.
		validateAttributes();
	}

	@Override
	public void validateAttributes() {}
}
