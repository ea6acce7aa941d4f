package unnamed;

import androidx.camera.core.CameraInfo;
import androidx.camera.core.impl.UseCaseConfig;

/**
 * Gives the config of a use case for a camera.
 */
public interface ServiceProvider {
    <C extends UseCaseConfig<?>> C get(Class<C> serviceClass, CameraInfo config);
}
