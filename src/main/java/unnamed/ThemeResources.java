/*
 * Holds the app theme's resource id as a compile-time constant.
 */
package unnamed;

public final class ThemeResources {
    public static final int appThemeResId = 2131886810;
}
