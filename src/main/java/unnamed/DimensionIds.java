/*
 * Two fixed integer constants held in a final class.
 */
package unnamed;

public final class DimensionIds {
    public static final int dimenLarge = 2131099692;
    public static final int dimenSmall = 2131099691;
}
