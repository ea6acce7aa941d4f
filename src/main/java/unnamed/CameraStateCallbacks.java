/*
 * Merges a list of camera device state callbacks into one StateCallback that forwards each
 * lifecycle event (opened, disconnected, error, closed) to its members in list order. combine
 * picks the lightest result: a new no-op callback for an empty list, the sole element itself for a
 * one-element list, and a CombinedStateCallback otherwise.
 */
package unnamed;

import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraDevice.StateCallback;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/** Helps combine multiple {@link CameraDevice.StateCallback} instances into one callback. */
public final class CameraStateCallbacks {
	public static final class NoOpStateCallback extends StateCallback {

		@Override
		public void onOpened(CameraDevice camera) {
			// No-op
		}

		@Override
		public void onDisconnected(CameraDevice camera) {
			// No-op
		}

		@Override
		public void onError(CameraDevice camera, int error) {
			// No-op
		}

		@Override
		public void onClosed(CameraDevice camera) {
			// No-op
		}
	}

	public static final class CombinedStateCallback extends StateCallback {

		/**
		 * Holds the forwarding targets copied at construction, so later changes to the list passed
		 * in are not seen here; because the field is public and mutable, anything added to it
		 * directly also gets events.
		 */
		public final List<StateCallback> callbacks = new ArrayList<>();

		public CombinedStateCallback(List<StateCallback> callbacks) {
			// If every element is a NoOpStateCallback, this list stays empty and each event is
			// then dropped without any call.
			for (StateCallback stateCallback : callbacks) {
				// Remove no-op callbacks to minimize the number of no-op statements we need to execute.
				if (!(stateCallback instanceof NoOpStateCallback)) {
					this.callbacks.add(stateCallback);
				}
			}
		}

		@Override
		public void onOpened(@NonNull CameraDevice camera) {
			for (StateCallback callback : callbacks) {
				callback.onOpened(camera);
			}
		}

		@Override
		public void onDisconnected(@NonNull CameraDevice camera) {
			for (StateCallback callback : callbacks) {
				callback.onDisconnected(camera);
			}
		}

		@Override
		public void onError(@NonNull CameraDevice camera, int error) {
			for (StateCallback callback : callbacks) {
				callback.onError(camera, error);
			}
		}

		@Override
		public void onClosed(@NonNull CameraDevice camera) {
			for (StateCallback callback : callbacks) {
				callback.onClosed(camera);
			}
		}
	}

	public static StateCallback combine(List<StateCallback> callbacks) {
		if (callbacks.isEmpty()) {
			return emptyCallback();
		} else if (callbacks.size() == 1) {
			return callbacks.get(0);
		} else {
			return new CombinedStateCallback(callbacks);
		}
	}

	public static StateCallback emptyCallback() {
		return new NoOpStateCallback();
	}
}
