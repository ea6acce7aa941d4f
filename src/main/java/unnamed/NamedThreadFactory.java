/*
 * Creates threads that all share one name and one daemon setting.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {

    /**
     * Public and read on each call, so a change applies to threads made afterwards.
     */
    public boolean daemon;

    public String threadName;

    public NamedThreadFactory(String threadName, boolean isDaemon) {
        this.threadName = threadName;
        this.daemon = isDaemon;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread target = new Thread(runnable, threadName);
        target.setDaemon(daemon);
        return target;
    }
}
