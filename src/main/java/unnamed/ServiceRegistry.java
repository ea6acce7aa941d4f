/*
 * Maps a class to the factory that builds it. get looks up the factory for the requested class and
 * calls create with the camera info, returning null when none is registered.
 */
package unnamed;

import androidx.camera.core.CameraInfo;
import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.UseCaseConfig;

import java.util.HashMap;
import java.util.Map;

public final class ServiceRegistry implements ServiceProvider {

    public final Map<Class<?>, ServiceFactory<?>> factories = new HashMap<>();

    public <C extends Config> void register(Class<C> serviceClass, ServiceFactory<C> factory) {
        // Registering the same class again replaces the earlier factory.
        factories.put(serviceClass, factory);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <C extends UseCaseConfig<?>> C get(Class<C> serviceClass, CameraInfo config) {
        ServiceFactory<?> factory = factories.get(serviceClass);
        return factory != null ? (C) factory.create(config) : null;
    }
}
