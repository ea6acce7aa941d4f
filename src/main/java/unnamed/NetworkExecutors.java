/*
 * Hands out one lazily created cached thread pool shared by all network work.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The shared executor for network work: a pool that grows with the number of waiting tasks.
 */
public final class NetworkExecutors {
    private static volatile ExecutorService executor;

    public static Executor get() {
        // Double-checked locking: the volatile field lets the unlocked read see a fully built
        // pool, and the second check under the lock stops two threads from each creating one.
        if (executor == null) {
            synchronized (NetworkExecutors.class) {
                if (executor == null) {
                    executor = Executors.newCachedThreadPool(new NamedThreadFactory("network", false));
                }
            }
        }
        return executor;
    }
}
