/*
 * Wraps a camera output configuration object and leaves each subclass to expose its physical
 * camera id, its configuration and its surface.
 */
package unnamed;

import android.view.Surface;

/**
 * An output configuration of a camera session, kept as the object that holds its parameters.
 */
public abstract class OutputConfigBase {
    public final Object configObject;

    public OutputConfigBase(Object configObject) {
        this.configObject = configObject;
    }

    public abstract String getPhysicalCameraId();

    public abstract Object getOutputConfiguration();

    public abstract Surface getSurface();
}
