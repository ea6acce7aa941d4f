/*
 * Runnable whose run calls the wrapped task; a null task throws NullPointerException.
 */
package unnamed;

public final class RunnableDelegate implements Runnable {

    public Runnable task;

    public RunnableDelegate(Runnable runnable) {
        this.task = runnable;
    }

    @Override
    public final void run() {
        this.task.run();
    }
}
