/*
 * Picks out the CaptureRequest options of a CameraX Config by their id prefix and reads their
 * values back.
 */
package unnamed;

import androidx.camera.core.impl.Config;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The capture-request parameters held in a camera config: the options whose token is a
 * CaptureRequest key.
 */
public class ParameterMapper {
    public static final String CAPTURE_REQUEST_ID_STEM = "camera2.captureRequest.option.";

    public final Config config;

    public ParameterMapper(Config config) {
        this.config = config;
    }

    public Set<Config.Option<?>> getKeys() {
        // LinkedHashSet keeps the order listOptions returned and drops repeats.
        Set<Config.Option<?>> keys = new LinkedHashSet<>();
        for (Config.Option<?> option : config.listOptions()) {
            if (option.getId().startsWith(CAPTURE_REQUEST_ID_STEM)) {
                keys.add(option);
            }
        }
        return keys;
    }

    @SuppressWarnings("unchecked")
    public Object getValue(Config.Option<?> key) {
        // The cast only lets retrieveOption compile for any option type; the value comes back as
        // Object for the caller to cast.
        return config.retrieveOption((Config.Option<Object>) key);
    }
}
