/*
 * Calls the listener again and again on the main looper by reposting one Runnable to itself. Every
 * start variant leads to start(delay, period), which first cancels any tick still pending. The
 * running flag and removeCallbacks together make stop() end the chain.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * A periodic timer whose ticks run on the main thread. Times are in seconds; start again
 * restarts it, stop ends it.
 */
public final class TimerHelper {
    public interface Listener {
        void onCallTimeout();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Listener listener;
    private long periodMillis;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (running) {
                // Scheduled before the tick runs, so a listener that stops the timer wins.
                handler.postDelayed(this, periodMillis);
                listener.onCallTimeout();
            }
        }
    };

    public TimerHelper(Listener listener) {
        this.listener = listener;
    }

    /** Ticks every second, the first one a second from now. */
    public final void start() {
        start(1L, 1L);
    }

    /** Ticks every periodSeconds, the first one right away. */
    public final void start(long periodSeconds) {
        start(0L, periodSeconds);
    }

    public final void start(long delaySeconds, long periodSeconds) {
        // Cancels a pending tick, so a restart never leaves two tick chains running at once.
        stop();
        running = true;
        // A period below one second is raised to one second: start(0) ticks every 1000 ms, and
        // start(5) every 5000 ms.
        periodMillis = Math.max(1L, periodSeconds) * 1000L;
        // The first tick is always posted, so even a zero delay runs after the current main-thread
        // task and never inside start().
        handler.postDelayed(tick, delaySeconds * 1000L);
    }

    public final void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }
}
