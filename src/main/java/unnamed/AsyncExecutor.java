/*
 * Runs work on one shared background thread and, for callables, hands the result back on the main
 * thread through a Handler bound to the main looper. execute only submits the task, while
 * submitCallable also checks for shutdown, swallows exceptions from both the callable and the
 * callback, and posts the result to the callback.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncExecutor {

    public static final String TAG = "m31";

    public static Handler           mainHandler     = new Handler(Looper.getMainLooper());
    /**
     * Single-thread executor, so submitted tasks run one at a time in submission order; it is
     * static and shared by every caller.
     */
    public static ExecutorService   backgroundExecutor = Executors.newSingleThreadExecutor();

    public static Handler getMainHandler() {
        return mainHandler;
    }

    public static void execute(Runnable runnable) {
        backgroundExecutor.submit(runnable);
    }

    public interface Callback<T> {
        void onResult(T result);
    }

    public static <T> void submitCallable(final Callable<T> callable, final Callback<T> callback) {
        // Submitting to a shut-down executor would be rejected, so the call is logged and dropped,
        // and the callback is then never invoked.
        if (backgroundExecutor.isShutdown()) {
            Logger.INSTANCE.log(AsyncExecutor.TAG,"already shutDown!");
            return;
        }
        backgroundExecutor.submit(new Runnable() {
            @Override
            public void run() {
                // If call() throws, result stays null and the callback still runs with null, so
                // callbacks must accept a null result.
                T result = null;
                try {
                    result = callable.call();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                final T handlerResult = result;
                getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            try {
                                callback.onResult(handlerResult);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });

            }
        });
    }

}
