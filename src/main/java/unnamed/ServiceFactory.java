/*
 * Single-method factory that builds a C from the given camera's info.
 */
package unnamed;

import androidx.camera.core.CameraInfo;

/**
 * Makes a config for a camera.
 */
public interface ServiceFactory<C> {
    C create(CameraInfo config);
}
