/*
 * Holds a screen's view for a presenter from attach until detach and passes the screen's lifecycle
 * calls on. attach stores the view first, then calls onViewAttached and then onStart, so both
 * hooks can already use getView. After detach, getView returns null and isViewAttached returns
 * false. Companion holds the two codes that tell how a failure is shown.
 */
package unnamed;

import android.content.Intent;

/**
 * Base of the presenters: holds the view between attach and detach and relays the screen's
 * lifecycle. RI is the request-info type, BV the view type.
 */
public abstract class BasePresenter<RI, BV> {
    public static final Companion Companion = new Companion();

    private BV view;

    /**
     * Called once by the screen when it is created: onViewAttached, then onStart.
     */
    @SuppressWarnings("unchecked")
    public final void attach(BaseView baseView, Intent intent) {
        // The cast is not checked here; if the screen does not implement BV, the error only shows
        // up where the result of getView is used as BV.
        this.view = (BV) baseView;
        onViewAttached(baseView, intent);
        onStart();
    }

    public void onViewAttached(BaseView baseView, Intent intent) {
    }

    public void onStart() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void detach() {
        this.view = null;
    }

    public final BV getView() {
        return view;
    }

    public final boolean isViewAttached() {
        return view != null;
    }

    public static final class Companion {
        /**
         * A failure of this type is shown to the user as a toast.
         */
        public final int getToastType() {
            return 1;
        }

        /**
         * A failure of this type is not shown.
         */
        public final int getSilentType() {
            return 0;
        }
    }
}
