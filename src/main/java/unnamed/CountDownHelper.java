/*
 * Counts down whole seconds on the main-thread Handler by reposting the tick Runnable every 1000
 * ms. Each tick lowers remaining by one. While remaining is still positive the tick calls onTick
 * and posts itself again; when it reaches 0 the tick calls onFinished and stops. start always
 * restarts from the full total, and cancel removes the pending tick.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Counts down whole seconds on the main thread: onTick(total, remaining) each second until
 * remaining reaches 0, then onFinished. cancel stops it without onFinished.
 */
public final class CountDownHelper {
    public interface CountDownListener {
        void onTick(int total, int remaining);

        void onFinished();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int total;
    private int remaining;
    private CountDownListener listener;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // For 3 seconds, the ticks are onTick(3, 2) after 1 s, onTick(3, 1) after 2 s, then
            // onFinished after 3 s; onTick never reports the full total. With 0 seconds, remaining
            // goes to -1 and onFinished comes after 1 s.
            remaining--;
            if (remaining > 0) {
                if (listener != null) {
                    listener.onTick(total, remaining);
                }
                handler.postDelayed(this, 1000L);
            } else if (listener != null) {
                listener.onFinished();
            }
        }
    };

    public CountDownHelper(int seconds) {
        this.total = seconds;
        this.remaining = seconds;
    }

    public final void setListener(CountDownListener listener) {
        this.listener = listener;
    }

    public final void start() {
        // The pending tick is removed first, so calling start twice does not run two chains that
        // each lower remaining.
        handler.removeCallbacks(tick);
        remaining = total;
        handler.postDelayed(tick, 1000L);
    }

    public final void cancel() {
        handler.removeCallbacks(tick);
    }
}
