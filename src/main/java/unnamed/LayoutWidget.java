/*
 * Holds the data a constraint layout reads for one widget, with no logic beyond getters. The
 * two-element arrays are indexed by orientation, so index 0 holds horizontal values and index 1
 * vertical ones, matching getLength and getDimensionBehaviour.
 */
package unnamed;

/**
 * A widget laid out by constraints: its size, visibility, anchors (left, right, top, bottom) and,
 * per orientation (0 horizontal, 1 vertical), how its size is decided and its chain links.
 */
public class LayoutWidget {
    public enum DimensionBehaviour {
        FIXED,
        WRAP_CONTENT,
        MATCH_CONSTRAINT,
        MATCH_PARENT
    }

    public int width;
    public int height;
    public int visibility;
    /**
     * Every widget owns four anchors, and each one points back to this widget.
     */
    public final LayoutAnchor[] anchors = {new LayoutAnchor(this), new LayoutAnchor(this), new LayoutAnchor(this), new LayoutAnchor(this)};
    public final DimensionBehaviour[] dimensionBehaviours = {DimensionBehaviour.FIXED, DimensionBehaviour.FIXED};
    public final int[] matchConstraintDefaults = new int[2];
    /**
     * Weights start at -1 in both orientations.
     */
    public final float[] weights = {-1.0f, -1.0f};
    public final LayoutWidget[] nextChainWidgets = new LayoutWidget[2];
    public final LayoutWidget[] nextMatchConstrainedWidgets = new LayoutWidget[2];
    public int matchConstraintDefaultWidth;
    public int matchConstraintMinWidth;
    public int matchConstraintMaxWidth;
    public int matchConstraintDefaultHeight;
    public int matchConstraintMinHeight;
    public int matchConstraintMaxHeight;
    public float dimensionRatio;

    public int getVisibility() {
        return visibility;
    }

    public DimensionBehaviour getDimensionBehaviour(int orientation) {
        return dimensionBehaviours[orientation];
    }

    /**
     * Any orientation other than 0 returns the height.
     */
    public int getLength(int orientation) {
        return orientation == 0 ? width : height;
    }
}
