/*
 * A single-method callback, so it can be written as a lambda that takes the Activity.
 */
package unnamed;

import android.app.Activity;

/**
 * Told about an event of an Activity.
 */
public interface ActivityEventListener {
    void onActivityEvent(Activity activity);
}
