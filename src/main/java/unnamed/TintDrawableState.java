/*
 * Shared constant state for TintDrawable: a wrapped drawable's constant state, a tint list and a
 * tint mode that defaults to SRC_IN. The copy constructor copies these fields by reference and
 * keeps the defaults when given null. Each newDrawable call builds a TintDrawable from this state.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

public final class TintDrawableState extends Drawable.ConstantState {
  public Drawable.ConstantState build;
  public int changingConfigurations;
  public ColorStateList tint = null;
  public PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;

  public TintDrawableState(TintDrawableState tintDrawableState) {
    if (tintDrawableState != null) {
      changingConfigurations = tintDrawableState.changingConfigurations;
      build = tintDrawableState.build;
      tint = tintDrawableState.tint;
      tintMode = tintDrawableState.tintMode;
    }
  }

  public boolean hasDrawableState() {
    return build != null;
  }

  @Override
  public int getChangingConfigurations() {
    // ORs its own flags with the wrapped state's; a missing wrapped state adds 0.
    return changingConfigurations | (build != null ? build.getChangingConfigurations() : 0);
  }

  @Override
  public Drawable newDrawable() {
    return newDrawable(null);
  }

  @Override
  public Drawable newDrawable(Resources resources) {
    return new TintDrawable(this, resources);
  }
}
