/*
 * Holds one anchor's link: the owning widget is fixed, while target and margin can change after
 * creation.
 */
package unnamed;

/**
 * One side of a {@link LayoutWidget}: its owner, the anchor it is connected to and its margin.
 */
public class LayoutAnchor {
    public final LayoutWidget owner;
    public LayoutAnchor target;
    public int margin;

    public LayoutAnchor(LayoutWidget owner) {
        this.owner = owner;
    }

    public int getMargin() {
        return margin;
    }
}
