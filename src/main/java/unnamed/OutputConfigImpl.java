/*
 * Wraps a camera2 OutputConfiguration in an ImplParams holder along with a shared flag and a
 * physical camera id, and exposes the configuration, its surface and that id through the base
 * class. An instance can be built from a Surface, from an existing configuration, or from any
 * parameter object passed straight to the base constructor.
 */
package unnamed;

import androidx.core.util.Preconditions;

import android.hardware.camera2.params.OutputConfiguration;
import android.view.Surface;

import java.util.Objects;

public class OutputConfigImpl extends OutputConfigBase {
    public OutputConfigImpl(Surface surface) {
        this(new ImplParams(new OutputConfiguration(surface)));
    }

    /**
     * Accepts any object, but the getters cast configObject to ImplParams, and only
     * getOutputConfiguration checks the type first.
     */
    public OutputConfigImpl(Object outputConfigParams) {
        super(outputConfigParams);
    }

    public static OutputConfigImpl fromConfiguration(OutputConfiguration outputConfiguration) {
        return new OutputConfigImpl(new ImplParams(outputConfiguration));
    }

    @Override
    public String getPhysicalCameraId() {
        return ((ImplParams) configObject).physicalCameraId;
    }

    @Override
    public Object getOutputConfiguration() {
        Preconditions.checkArgument(configObject instanceof ImplParams);
        return ((ImplParams) configObject).outputConfiguration;
    }

    @Override
    public Surface getSurface() {
        // Goes through getOutputConfiguration, so a config that is not an ImplParams fails the
        // argument check here too.
        return ((OutputConfiguration) getOutputConfiguration()).getSurface();
    }

    public static final class ImplParams {
        public final OutputConfiguration outputConfiguration;
        public boolean isShared;
        public String physicalCameraId;

        public ImplParams(OutputConfiguration outputConfiguration) {
            this.outputConfiguration = outputConfiguration;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof ImplParams)) {
                return false;
            }
            ImplParams implParams = (ImplParams) o;
            return Objects.equals(outputConfiguration, implParams.outputConfiguration) && isShared == implParams.isShared && Objects.equals(physicalCameraId, implParams.physicalCameraId);
        }

        @Override
        public int hashCode() {
            // Mixes the three fields using 31 written as (hash << 5) - hash; a null camera id adds
            // 0, which agrees with equals treating two null ids as equal.
            int hash = outputConfiguration.hashCode() ^ 31;
            hash = (isShared ? 1 : 0) ^ ((hash << 5) - hash);
            return (physicalCameraId == null ? 0 : physicalCameraId.hashCode()) ^ ((hash << 5) - hash);
        }
    }
}
