/*
 * Lifecycle owner that also exposes a dispatcher for back-press handling.
 */
package unnamed;

import androidx.lifecycle.LifecycleOwner;

import androidx.activity.OnBackPressedDispatcher;

public interface BackPressedOwner extends LifecycleOwner {
    OnBackPressedDispatcher getOnBackPressedDispatcher();
}
