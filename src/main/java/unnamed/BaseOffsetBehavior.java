/*
 * Gives a CoordinatorLayout child a behavior whose layout goes through one overridable step,
 * layoutChild, which by default lays the child out the standard way.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * A behavior that lays its child out through {@link #layoutChild}.
 */
public class BaseOffsetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {

    public BaseOffsetBehavior() {
    }

    public BaseOffsetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        layoutChild(parent, child, layoutDirection);
        // Returning true tells the parent that the behavior has laid the child out, so the parent
        // does not lay it out again.
        return true;
    }

    /**
     * Subclasses override this to change the layout; the default hands the child back to the
     * parent's standard layout.
     */
    public void layoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        parent.onLayoutChild(child, layoutDirection);
    }
}
