/*
 * Points each executor role at an existing provider: disk and main work go to CameraX's I/O and
 * main-thread executors, network work to NetworkExecutors, and scheduled work to MainExecutors.
 * The getters return whatever the providers give; only newHandlerScheduler builds something.
 */
package unnamed;

import androidx.camera.core.impl.utils.executor.CameraXExecutors;

import android.os.Handler;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Static access points for the shared disk, network, main and scheduled executors.
 */
public final class AppExecutors {
  public static Executor getDiskExecutor() {
    return CameraXExecutors.ioExecutor();
  }

  public static Executor getNetworkExecutor() {
    return NetworkExecutors.get();
  }

  public static Executor getMainExecutor() {
    return CameraXExecutors.mainThreadExecutor();
  }

  /**
   * Scheduled work comes from MainExecutors, which is a different source from the CameraX executor
   * returned by getMainExecutor.
   */
  public static ScheduledExecutorService getScheduledExecutor() {
    return MainExecutors.getMainExecutor();
  }

  /**
   * @param handler handler on which tasks should be scheduled.
   *
   * @return executor which schedules tasks on provided handler.
   */
  public static ScheduledExecutorService newHandlerScheduler(Handler handler) {
    // Each call creates a new executor bound to the given handler's thread.
    return CameraXExecutors.newHandlerExecutor(handler);
  }
}
