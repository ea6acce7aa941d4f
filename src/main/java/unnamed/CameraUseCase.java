/*
 * Groups the callback through which a camera use case is told that it was attached to a camera,
 * with that camera's info, and that it was detached.
 */
package unnamed;

import androidx.camera.core.CameraInfo;

/**
 * A use case of a camera.
 */
public final class CameraUseCase {
    /**
     * Told when the use case is attached to a camera and detached from it.
     */
    public interface EventCallback {
        void onAttach(CameraInfo cameraInfo);

        void onDetach();
    }
}
