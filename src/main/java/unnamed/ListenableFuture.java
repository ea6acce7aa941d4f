/*
 * Future that also accepts a runnable paired with the executor to run it on.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public interface ListenableFuture<V> extends Future<V> {
    void execute(Runnable runnable, Executor executor);
}
