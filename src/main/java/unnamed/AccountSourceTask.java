/*
 * Wraps a Kotlin no-argument function as an OkHttp queue task that calls it once each time it is
 * scheduled; tag and enabled are only stored.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import okhttp3.internal.concurrent.Task;

public final class AccountSourceTask extends Task {
    public final Function0<?> source;
    public final String tag;
    public final boolean enabled;

    public AccountSourceTask(Function0<?> source, String tag, boolean enabled, String name, boolean flag) {
        super(name, flag);
        this.source = source;
        this.tag = tag;
        this.enabled = enabled;
    }

    @Override
    public long runOnce() {
        this.source.invoke();
        // -1 tells the task runner not to reschedule this task.
        return -1;
    }
}
