/*
 * Wraps a new drawable made from the state's build and applies the state's tint list and mode to
 * it; getConstantState returns that same state.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.DrawableWrapper;

/**
 * A drawable made from a {@link TintDrawableState}: the wrapped drawable with the state's tint.
 */
public class TintDrawable extends DrawableWrapper {
    public final TintDrawableState state;

    public TintDrawable(TintDrawableState state, Resources resources) {
        // With no build, the wrapper starts with a null inner drawable, but the tint and the mode
        // are still set.
        super(state.build != null ? state.build.newDrawable(resources) : null);
        this.state = state;
        setTintList(state.tint);
        setTintMode(state.tintMode);
    }

    @Override
    public ConstantState getConstantState() {
        return state;
    }
}
