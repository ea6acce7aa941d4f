/*
 * Reads the linear progress indicator's animation type and direction from styled attributes on top
 * of the base indicator spec. It then checks that the contiguous animation is used only with
 * square corners and at least three colors, so construction fails with IllegalArgumentException
 * when that check does not pass.
 */
package unnamed;

import com.google.android.material.internal.ThemeEnforcement;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.google.android.material.progressindicator.LinearProgressIndicator;

public final class LinearIndicatorView extends BaseIndicatorSpec {

  public int indeterminateAnimationType;
  public int indicatorDirection;
  public boolean isReversed;

  public LinearIndicatorView(Context context, AttributeSet attrs) {
    this(context, attrs, R.attr.linearProgressIndicatorStyle);
  }

  public LinearIndicatorView(
    Context context, AttributeSet attrs, int defStyleAttr) {
    this(context, attrs, defStyleAttr, LinearProgressIndicator.DEF_STYLE_RES);
  }

  public LinearIndicatorView(
    Context context,
    AttributeSet attrs,
    int defStyleAttr,
    int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);

    // Attributes are read with the fixed linearProgressIndicatorStyle and DEF_STYLE_RES
    // defaults, not with the defStyleAttr and defStyleRes passed to this constructor.
    TypedArray a =
      ThemeEnforcement.obtainStyledAttributes(
        context, attrs, R.styleable.LinearProgressIndicator, R.attr.linearProgressIndicatorStyle, LinearProgressIndicator.DEF_STYLE_RES);

    // Defaults are animation type 1 and direction 0 when the attribute is absent.
    indeterminateAnimationType = a.getInt(R.styleable.LinearProgressIndicator_indeterminateAnimationType, 1);
    indicatorDirection = a.getInt(R.styleable.LinearProgressIndicator_indicatorDirectionLinear, 0);

    a.recycle();
    // Runs after the TypedArray is recycled and before isReversed is set; besides the animation
    // type it reads the inherited cornerRadius and indicatorColors.
    validateSpec();

    // Only direction value 1 counts as reversed; any other value, including the default 0, does
    // not.
    isReversed = indicatorDirection == 1;
  }

  @Override
  public void validateSpec() {
    // type 0 is the contiguous indeterminate animation
    if (indeterminateAnimationType == 0) {
      // Any positive radius fails here, while a radius of 0 passes.
      if (cornerRadius > 0) {
        throw new IllegalArgumentException(
          "Rounded corners are not supported in contiguous indeterminate animation.");
      }

      // Example: two colors with type 0 throw, while two colors with type 1 pass, because the
      // check applies only to type 0.
      if (indicatorColors.length < 3) {
        throw new IllegalArgumentException(
          "Contiguous indeterminate animation must be used with 3 or more indicator colors.");
      }
    }

  }

}
