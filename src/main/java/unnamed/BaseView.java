/*
 * Declares what a screen must offer its presenter. DefaultImpls supplies the calls that leave out
 * arguments: each bit of mask stands for one argument, and when that bit is set the argument takes
 * its default.
 */
package unnamed;

import android.view.View;

/**
 * What every screen offers its presenter: the title bar, the status bar and the loading view.
 */
public interface BaseView extends View.OnClickListener {
    void setTitleRes(int titleRes, boolean visible);

    void showTitle(CharSequence title, boolean visible);

    void setStatusBarTransparent(boolean transparent);

    void hideLoading(boolean show);

    /**
     * The calls with default arguments: a set bit of mask means the argument at that position
     * (1 = first after the view) takes its default.
     */
    final class DefaultImpls {
        private DefaultImpls() {
        }

        /**
         * Bit 2 is visible, which defaults to true. For example, mask 2 with visible false still
         * shows the title.
         */
        public static void setTitleRes$default(BaseView view, int titleRes, boolean visible, int mask, Object marker) {
            view.setTitleRes(titleRes, (mask & 2) != 0 || visible);
        }

        public static void showTitle$default(BaseView view, CharSequence title, boolean visible, int mask, Object marker) {
            view.showTitle(title, (mask & 2) != 0 || visible);
        }

        /**
         * Bit 1 is transparent, which defaults to true.
         */
        public static void setStatusBarTransparent$default(BaseView view, boolean transparent, int mask, Object marker) {
            view.setStatusBarTransparent((mask & 1) != 0 || transparent);
        }

        /**
         * Bit 1 is show, which defaults to false, so the loading view is hidden unless show is
         * passed with mask 0.
         */
        public static void hideLoading$default(BaseView view, boolean show, int mask, Object marker) {
            view.hideLoading((mask & 1) == 0 && show);
        }
    }
}
