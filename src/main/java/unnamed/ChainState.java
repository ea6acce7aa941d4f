/*
 * Walks a chain of linked layout widgets along one axis and gathers the totals a solver needs:
 * counts, summed sizes and margins, total weight, and the first and last visible and
 * match-constrained widgets. The constructor records the start widget, the axis and a direction
 * flag; compute() runs buildChain() once, and later calls keep the stored results. During the
 * walk, buildChain rewrites each widget's nextChainWidgets and nextMatchConstrainedWidgets slots
 * for this axis, so those per-widget links always reflect the latest walk. Flags such as
 * noMargins, hasDimensionRatio and hasBothWeights describe the chain as a whole.
 */
package unnamed;

import java.util.ArrayList;

public class ChainState {
    /**
     * Last widget the walk reaches, whether it is visible or not.
     */
    public LayoutWidget chainEnd;
    public LayoutWidget firstMatchWidget;
    public LayoutWidget firstWidget;
    /**
     * chainEnd for a horizontal chain with useHead set, otherwise startWidget.
     */
    public LayoutWidget headWidget;
    public LayoutWidget lastMatchWidget;
    public LayoutWidget lastWidget;
    /**
     * Created lazily, so it stays null when no widget passes isMatchConstrainedDimension.
     */
    public ArrayList<LayoutWidget> matchConstrainedWidgets;
    /**
     * Counts visible widgets whose match default is 0, 2 or 3, a wider set than
     * matchConstrainedWidgets, which excludes 2.
     */
    public int matchWidgetCount;
    public int orientation;
    public int widgetCount;
    public LayoutWidget startWidget;

    public ChainState(LayoutWidget firstChainElement, int orientation, boolean isRtl) {
        this.startWidget = firstChainElement;
        this.orientation = orientation;
        this.useHead = isRtl;
    }
    public boolean computed;
    public int totalMargins;
    /**
     * Sum of the lengths of widgets that are not match-constraint, plus margins; the outer margins
     * of the first and last visible widgets are subtracted when the walk ends.
     */
    public int totalSize;
    public float totalWeight = 0.0f;
    public boolean useHead;
    /**
     * buildChain sets this to true and clears it for any match-constrained widget with a nonzero
     * default, min or max on the axis, or a nonzero ratio.
     */
    public boolean noMargins;
    public boolean hasDimensionRatio;
    public boolean hasPositiveWeight;
    public boolean hasNegativeWeight;
    public boolean hasBothWeights;
    public int visibleCount;

    /**
     * True only for a widget whose visibility is not 8, whose behaviour on this axis is
     * MATCH_CONSTRAINT, and whose default there is 0 or 3.
     */
    public static boolean isMatchConstrainedDimension(LayoutWidget widget, int orientation) {
        if (widget.getVisibility() != 8 && widget.dimensionBehaviours[orientation] == LayoutWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
            final int[] matchDefaults = widget.matchConstraintDefaults;
            if (matchDefaults[orientation] == 0 || matchDefaults[orientation] == 3) {
                return true;
            }
        }
        return false;
    }

    public void compute() {
        // Because buildChain only adds to the totals, the flag keeps a second call from counting
        // everything twice.
        if (!this.computed) {
            buildChain();
        }
        this.computed = true;
    }

    public final void buildChain() {
        // Start and end anchors of the chain's axis are at 2 * orientation and 2 * orientation + 1
        final int anchorIndex = this.orientation * 2;
        LayoutWidget widget = this.startWidget;
        this.noMargins = true;
        LayoutWidget previous = widget;
        boolean done = false;
        while (!done) {
            // This is counted before the visibility check, so widgetCount includes hidden widgets
            // while visibleCount does not.
            ++this.widgetCount;
            final LayoutWidget[] nextInChain = widget.nextChainWidgets;
            final int orientation = this.orientation;
            // Clearing the forward links first means the last widget keeps null, and no link from
            // an earlier walk survives.
            nextInChain[orientation] = null;
            widget.nextMatchConstrainedWidgets[orientation] = null;
            if (widget.getVisibility() != 8) {
                ++this.visibleCount;
                if (widget.getDimensionBehaviour(this.orientation) != LayoutWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
                    this.totalSize += widget.getLength(this.orientation);
                }
                // Example: three visible widgets with margin 8 on each side give a totalMargins of
                // 48, and a totalSize of 32 plus lengths after the final subtraction of 8 and 8.
                this.totalSize += widget.anchors[anchorIndex].getMargin();
                this.totalSize += widget.anchors[anchorIndex + 1].getMargin();
                this.totalMargins += widget.anchors[anchorIndex].getMargin();
                this.totalMargins += widget.anchors[anchorIndex + 1].getMargin();
                if (this.firstWidget == null) {
                    this.firstWidget = widget;
                }
                this.lastWidget = widget;
                final LayoutWidget.DimensionBehaviour[] behaviours = widget.dimensionBehaviours;
                final int currentOrientation = this.orientation;
                if (behaviours[currentOrientation] == LayoutWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
                    final int[] matchDefaults = widget.matchConstraintDefaults;
                    if (matchDefaults[currentOrientation] == 0 || matchDefaults[currentOrientation] == 3 || matchDefaults[currentOrientation] == 2) {
                        ++this.matchWidgetCount;
                        final float[] weights = widget.weights;
                        final float weight = weights[currentOrientation];
                        // Only positive weights reach totalWeight.
                        if (weight > 0.0f) {
                            this.totalWeight += weights[currentOrientation];
                        }
                        if (isMatchConstrainedDimension(widget, currentOrientation)) {
                            // A weight of zero takes the else branch and sets hasPositiveWeight.
                            if (weight < 0.0f) {
                                this.hasNegativeWeight = true;
                            }
                            else {
                                this.hasPositiveWeight = true;
                            }
                            if (this.matchConstrainedWidgets == null) {
                                this.matchConstrainedWidgets = new ArrayList<LayoutWidget>();
                            }
                            this.matchConstrainedWidgets.add(widget);
                        }
                        if (this.firstMatchWidget == null) {
                            this.firstMatchWidget = widget;
                        }
                        final LayoutWidget lastMatchWidget = this.lastMatchWidget;
                        // Links the previous match-constrained widget to this one, building a
                        // second list that skips widgets of other behaviours.
                        if (lastMatchWidget != null) {
                            lastMatchWidget.nextMatchConstrainedWidgets[this.orientation] = widget;
                        }
                        this.lastMatchWidget = widget;
                    }
                    if (this.orientation == 0) {
                        if (widget.matchConstraintDefaultWidth != 0 || widget.matchConstraintMinWidth != 0 || widget.matchConstraintMaxWidth != 0) {
                            this.noMargins = false;
                        }
                    }
                    else if (widget.matchConstraintDefaultHeight != 0 || widget.matchConstraintMinHeight != 0 || widget.matchConstraintMaxHeight != 0) {
                        this.noMargins = false;
                    }
                    if (widget.dimensionRatio != 0.0f) {
                        this.noMargins = false;
                        this.hasDimensionRatio = true;
                    }
                }
            }
            // On the first pass previous is the start widget itself, so no self-link is written;
            // on each later pass the prior widget, hidden or not, links forward.
            if (previous != widget) {
                previous.nextChainWidgets[this.orientation] = widget;
            }
            // The next widget belongs to the chain only if it connects back to this one
            final LayoutAnchor target = widget.anchors[anchorIndex + 1].target;
            LayoutWidget next = null;
            if (target != null) {
                final LayoutWidget owner = target.owner;
                final LayoutAnchor[] anchors = owner.anchors;
                if (anchors[anchorIndex].target != null && anchors[anchorIndex].target.owner == widget) {
                    next = owner;
                }
            }
            // With no widget connected back, the loop ends with widget left on the chain's last
            // element, which becomes chainEnd.
            if (next == null) {
                next = widget;
                done = true;
            }
            previous = widget;
            widget = next;
        }
        final LayoutWidget firstWidget = this.firstWidget;
        // Only the first visible widget's start margin and the last visible widget's end margin
        // are taken out of totalSize; totalMargins keeps them.
        if (firstWidget != null) {
            this.totalSize -= firstWidget.anchors[anchorIndex].getMargin();
        }
        final LayoutWidget lastWidget = this.lastWidget;
        if (lastWidget != null) {
            this.totalSize -= lastWidget.anchors[anchorIndex + 1].getMargin();
        }
        this.chainEnd = widget;
        // useHead matters only on the horizontal axis (orientation 0).
        if (this.orientation == 0 && this.useHead) {
            this.headWidget = widget;
        }
        else {
            this.headWidget = this.startWidget;
        }
        // True only when the walk saw both a negative and a non-negative weight.
        this.hasBothWeights = (this.hasPositiveWeight && this.hasNegativeWeight);
    }
}
