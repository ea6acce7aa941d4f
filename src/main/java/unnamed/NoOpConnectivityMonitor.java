/*
 * Meets Glide's ConnectivityMonitor lifecycle with empty callbacks, so nothing is started, stopped
 * or released.
 */
package unnamed;

import com.bumptech.glide.manager.ConnectivityMonitor;

/**
 * A connectivity monitor that registers for nothing, used when the network state can't be read.
 */
public class NoOpConnectivityMonitor implements ConnectivityMonitor {
    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }
}
