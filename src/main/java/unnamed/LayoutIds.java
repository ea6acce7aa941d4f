/*
 * Holds three integer resource identifiers for layouts.
 */
package unnamed;

public final class LayoutIds {
    public static final int layoutPrimary = 2131492980;
    public static final int layoutSecondary = 2131493072;
    public static final int layoutTertiary = 2131493073;
}
