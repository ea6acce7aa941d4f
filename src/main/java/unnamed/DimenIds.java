/*
 * Holds three integer resource identifiers for small, medium and large dimensions.
 */
package unnamed;

public final class DimenIds {
    public static final int sizeLarge = 2131165338;
    public static final int sizeMedium = 2131165337;
    public static final int sizeSmall = 2131165336;
}
