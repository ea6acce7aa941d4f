/*
 * Lays out a CoordinatorLayout child directly below the first of its dependencies that a subclass
 * picks, sized to fill the rest of the parent plus the dependency's scroll range. Measuring and
 * layout each look up that dependency again, and layout stores the resulting gap in lastOffset.
 * Subclasses can pull the child up over the dependency by overlapPixels scaled by getOverlapRatio,
 * or make it overlap the anchor during measurement.
 */
package unnamed;

import androidx.core.math.MathUtils;
import androidx.core.view.GravityCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.util.List;

public abstract class DependentViewOffsetBehavior extends BaseOffsetBehavior<View> {
    public final Rect tempRect;
    public final Rect outRect = new Rect();
    public int lastOffset = 0;
    public int overlapPixels = 0;

    // A gravity of 0 falls back to START | TOP.
    public static int resolveGravity(int i) {
        return i == 0 ? 8388659 : i;
    }

    /**
     * The subclass chooses the dependency to anchor to; null makes measuring fall back to the
     * parent's default and layout fall back to the base behavior.
     */
    public abstract View findFirstDependency(List<View> list);

    /**
     * Added to the available height so the child is tall enough to fill the parent once the
     * dependency has scrolled away.
     */
    public int getScrollRange(View v) {
        return v.getMeasuredHeight();
    }

    public boolean overlapsAnchor() {
        return false;
    }

    public DependentViewOffsetBehavior() {
        this.tempRect = new Rect();
    }

    public DependentViewOffsetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.tempRect = new Rect();
    }

    @Override
    public boolean onMeasureChild(CoordinatorLayout parent, View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        int childLpHeight = child.getLayoutParams().height;
        // Only MATCH_PARENT or WRAP_CONTENT heights are handled here; a fixed height gets the
        // parent's default measuring.
        if (childLpHeight != -1 && childLpHeight != -2) {
            return false;
        }
        View dependency = findFirstDependency(parent.getDependencies(child));
        if (dependency == null) {
            return false;
        }
        // Example: spec size 1000, dependency measured at 200 with the default scroll range of
        // 200, no overlap: 1000 + 200 - 200 = 1000; if the dependency fits system windows with
        // insets of 50 and 30, the start value is 1080 instead.
        int availableHeight = View.MeasureSpec.getSize(parentHeightMeasureSpec);
        if (availableHeight > 0) {
            if (ViewCompat.getFitsSystemWindows(dependency)) {
                WindowInsetsCompat parentInsets = parent.getLastWindowInsets();
                if (parentInsets != null) {
                    availableHeight += parentInsets.getSystemWindowInsetTop() + parentInsets.getSystemWindowInsetBottom();
                }
            }
        } else {
            // An unspecified or zero height spec falls back to the parent's current height.
            availableHeight = parent.getHeight();
        }
        int availableHeight2 = availableHeight + getScrollRange(dependency);
        int dependencyHeight = dependency.getMeasuredHeight();
        if (overlapsAnchor()) {
            // When overlapping, the child keeps the dependency's height in its measure and is
            // shifted up by that height instead.
            child.setTranslationY((float) (-dependencyHeight));
        } else {
            availableHeight2 -= dependencyHeight;
        }
        // MATCH_PARENT measures exactly, WRAP_CONTENT at most.
        parent.onMeasureChild(child, parentWidthMeasureSpec, widthUsed, View.MeasureSpec.makeMeasureSpec(availableHeight2, childLpHeight == -1 ? 1073741824 : Integer.MIN_VALUE), heightUsed);
        return true;
    }

    @Override
    public void layoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        int offset;
        View dependency = findFirstDependency(parent.getDependencies(child));
        if (dependency != null) {
            CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
            Rect parentRect = this.tempRect;
            // The bottom bound adds the dependency's bottom, so the area is a full parent height
            // tall, starting right under the dependency.
            parentRect.set(parent.getPaddingLeft() + lp.leftMargin, dependency.getBottom() + lp.topMargin, (parent.getWidth() - parent.getPaddingRight()) - lp.rightMargin, ((parent.getHeight() + dependency.getBottom()) - parent.getPaddingBottom()) - lp.bottomMargin);
            WindowInsetsCompat parentInsets = parent.getLastWindowInsets();
            // Horizontal insets apply only when the parent consumes them and the child does not.
            if (parentInsets != null && ViewCompat.getFitsSystemWindows(parent) && !ViewCompat.getFitsSystemWindows(child)) {
                parentRect.left += parentInsets.getSystemWindowInsetLeft();
                parentRect.right -= parentInsets.getSystemWindowInsetRight();
            }
            Rect out = this.outRect;
            GravityCompat.apply(resolveGravity(lp.gravity), child.getMeasuredWidth(), child.getMeasuredHeight(), parentRect, out, layoutDirection);
            int overlapOffset = getOverlapOffset(dependency);
            child.layout(out.left, out.top - overlapOffset, out.right, out.bottom - overlapOffset);
            // lastOffset is the gap from the dependency's bottom to the gravity-placed top, taken
            // before the overlap shift.
            offset = out.top - dependency.getBottom();
        } else {
            super.layoutChild(parent, child, layoutDirection);
            offset = 0;
        }
        this.lastOffset = offset;
    }

    public float getOverlapRatio(View dependency) {
        return 1.0f;
    }

    public final int getOverlapPixels() {
        return this.overlapPixels;
    }

    public final int getOverlapOffset(View dependency) {
        // Example: overlapPixels 40 with ratio 0.5 gives 20; ratio 1.5 gives 60, clamped to 40; a
        // negative ratio clamps to 0.
        if (this.overlapPixels != 0) {
            return MathUtils.clamp((int) (getOverlapRatio(dependency) * ((float) this.overlapPixels)), 0, this.overlapPixels);
        }
        return 0;
    }

    public final int getLastOffset() {
        return this.lastOffset;
    }

    public final void setOverlapPixels(int overlapPixels) {
        this.overlapPixels = overlapPixels;
    }
}
