/*
 * Reports changes in network connectivity to a listener by listening to the system connectivity
 * broadcast between onStart and onStop. onStart records the current state before it registers the
 * receiver. Each broadcast is compared with the last state, and the listener is called only when
 * that state flips.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bumptech.glide.manager.ConnectivityMonitor;

/**
 * Tells the listener when the connectivity changes, while started, through the system's
 * connectivity broadcast.
 */
public class BroadcastConnectivityMonitor implements ConnectivityMonitor {
    private final Context context;
    private final ConnectivityListener listener;
    /**
     * The last known state; onReceive compares each new reading against it.
     */
    private boolean isConnected;
    /**
     * Guards register and unregister; unregistering a receiver that is not registered throws
     * IllegalArgumentException.
     */
    private boolean isRegistered;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean wasConnected = isConnected;
            isConnected = isConnected(context);
            // A broadcast that leaves the state as it was, such as one sent on registration, does
            // not reach the listener.
            if (wasConnected != isConnected) {
                listener.onConnectivityChanged(isConnected);
            }
        }
    };

    public BroadcastConnectivityMonitor(Context context, ConnectivityListener listener) {
        // The receiver is registered on the application context, so the monitor does not keep hold
        // of the caller's context, such as an activity.
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no service or no active network, the device counts as disconnected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    @Override
    public void onStart() {
        if (isRegistered) {
            return;
        }
        // The state is read before registering, so the first broadcast is compared against the
        // real current state.
        isConnected = isConnected(context);
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        isRegistered = true;
    }

    @Override
    public void onStop() {
        if (!isRegistered) {
            return;
        }
        context.unregisterReceiver(receiver);
        isRegistered = false;
    }

    @Override
    public void onDestroy() {
    }
}
