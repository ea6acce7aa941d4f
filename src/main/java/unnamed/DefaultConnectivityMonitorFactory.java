package unnamed;

import androidx.core.content.ContextCompat;
import com.bumptech.glide.manager.ConnectivityMonitor;
import com.bumptech.glide.manager.ConnectivityMonitorFactory;

import android.content.Context;
import android.util.Log;

/**
 * Creates a connectivity monitor when the ACCESS_NETWORK_STATE permission is granted,
 * otherwise a monitor that does not register for connectivity changes.
 */
public class DefaultConnectivityMonitorFactory implements ConnectivityMonitorFactory {

    @Override
    public ConnectivityMonitor build(Context context, ConnectivityMonitor.ConnectivityListener listener) {
        // Only a result of 0 counts as granted. Any other result yields the no-op monitor, which
        // registers for nothing.
        final boolean hasPermission = ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_NETWORK_STATE") == 0;
        // Logged only when debug logging is enabled for this tag.
        if (Log.isLoggable("ConnectivityMonitor", Log.DEBUG)) {
            String message = "ACCESS_NETWORK_STATE permission missing, cannot register connectivity monitor";
            if (hasPermission) {
                message = "ACCESS_NETWORK_STATE permission granted, registering connectivity monitor";
            }
            Log.d("ConnectivityMonitor", message);
        }
        return hasPermission
                ? new BroadcastConnectivityMonitor(context, listener)
                : new NoOpConnectivityMonitor();
    }
}
