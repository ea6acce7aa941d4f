/*
 * Listener for activity and component callbacks whose handlers all do nothing; a low-memory signal
 * is routed into onTrimMemory at the UI-hidden level.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

public final class MemoryTrimCallbacks implements ActivityEventListener, ComponentCallbacks2 {

    @Override
    public void onActivityEvent(Activity activity) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onLowMemory() {
        // Routing here lets one onTrimMemory body handle both signals.
        onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
    }

    @Override
    public void onTrimMemory(int i) {
    }
}
