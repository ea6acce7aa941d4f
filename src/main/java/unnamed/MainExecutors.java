/*
 * Lazily creates one process-wide scheduled executor that runs tasks on the Android main thread's
 * looper.
 */
package unnamed;

import androidx.camera.core.impl.utils.executor.CameraXExecutors;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ScheduledExecutorService;

public final class MainExecutors {

    public static volatile ScheduledExecutorService mainExecutor;

    /**
     * Double-checked locking: volatile lets the unlocked read see a fully built executor, and the
     * recheck under the lock stops racing threads from creating two executors.
     */
    public static ScheduledExecutorService getMainExecutor() {
        if (mainExecutor != null) {
            return mainExecutor;
        } else {
            synchronized (MainExecutors.class) {
                if (mainExecutor == null) {
                    mainExecutor = CameraXExecutors.newHandlerExecutor(new Handler(Looper.getMainLooper()));
                }
            }
            return mainExecutor;
        }
    }
}
