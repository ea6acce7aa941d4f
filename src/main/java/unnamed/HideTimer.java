/*
 * Keeps at most one pending post at a time on a Handler bound to the main looper.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * One-shot timer of the PDF screens: once started, it tells its callback to request the PDF after
 * the given delay (milliseconds) on the main thread, unless cancelled first.
 */
public final class HideTimer {
    public interface Callback {
        void onPdfRequested();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Callback callback;
    /**
     * One Runnable is kept in a field so removeCallbacks can find it again by identity.
     */
    private final Runnable fire = new Runnable() {
        @Override
        public void run() {
            callback.onPdfRequested();
        }
    };

    public HideTimer(Callback callback) {
        this.callback = callback;
    }

    public final void start(long delayMillis) {
        // Dropping the pending run first means a second start postpones the request instead of
        // firing it twice.
        handler.removeCallbacks(fire);
        handler.postDelayed(fire, delayMillis);
    }

    public final void cancel() {
        handler.removeCallbacks(fire);
    }
}
