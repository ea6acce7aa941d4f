/*
 * One fixed integer constant held in a final class.
 */
package unnamed;

public final class StyleIds {
    public static final int titleStyleId = 2131886815;
}
