/*
 * Sets out how crash reporting is opened with a context, given a user id and key-value data to
 * attach to reports, and closed.
 */
package unnamed;

import android.content.Context;

/**
 * Collects crash reports and the user data attached to them.
 */
public interface CrashReporter {
    void close();

    void init(Context context);

    void setUserId(String userId);

    void putCustomData(String key, String value);

    void putExtra(String key, String value);
}
