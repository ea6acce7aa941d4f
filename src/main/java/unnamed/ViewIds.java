/*
 * Four fixed integer constants held in a final class.
 */
package unnamed;

public final class ViewIds {
    public static final int buttonId = 2131296957;
    public static final int iconId = 2131296851;
    public static final int subtitleId = 2131296528;
    public static final int titleId = 2131296527;
}
