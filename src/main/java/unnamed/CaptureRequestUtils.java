/*
 * Builds camera2 CaptureRequest objects from a CaptureConfig. createRequest resolves the config's
 * deferred surfaces to real Surfaces through the configured map and creates a builder from the
 * config's template. It then copies each implementation option onto the builder via
 * applyParameters, and adds JPEG rotation and quality, the targets and the tag bundle.
 * createBasicRequest does only the template and option steps. Both return null when the camera
 * device is null.
 */
package unnamed;

import androidx.camera.core.impl.CaptureConfig;
import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.DeferrableSurface;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import android.util.Log;
import android.view.Surface;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CaptureRequestUtils {
    public static void applyParameters(CaptureRequest.Builder builder, Config parameters) {
        ParameterMapper mapper = new ParameterMapper(parameters);
        for (Config.Option<?> key : mapper.getKeys()) {
            // Each option's token is taken to be the camera2 key itself, so the unchecked cast
            // lets the mapped value be written under it.
            CaptureRequest.Key<Object> requestKey = (CaptureRequest.Key<Object>) key.getToken();
            try {
                builder.set(requestKey, mapper.getValue(key));
            } catch (IllegalArgumentException exc) {
                Log.e("CaptureRequestBuilder", "CaptureRequest.Key is not supported: " + requestKey);
            }
        }
    }

    public static CaptureRequest createRequest(CaptureConfig captureConfig, CameraDevice cameraDevice, Map<DeferrableSurface, Surface> configuredSurfaceMap) throws CameraAccessException {
        if (cameraDevice == null) {
            return null;
        }
        List<DeferrableSurface> list = captureConfig.getSurfaces();
        List<Surface> surfaceList = getSurfaces(list, configuredSurfaceMap);
        if (surfaceList.isEmpty()) {
            return null;
        }
        CaptureRequest.Builder requestBuilder = cameraDevice.createCaptureRequest(captureConfig.getTemplateType());
        applyParameters(requestBuilder, captureConfig.getImplementationOptions());
        // These sets come after applyParameters, so they override any value it wrote for the same
        // keys.
        if (captureConfig.getImplementationOptions().containsOption(CaptureConfig.OPTION_ROTATION)) {
            requestBuilder.set(CaptureRequest.JPEG_ORIENTATION, captureConfig.getImplementationOptions().retrieveOption(CaptureConfig.OPTION_ROTATION));
        }
        if (captureConfig.getImplementationOptions().containsOption(CaptureConfig.OPTION_JPEG_QUALITY)) {
            // The JPEG_QUALITY key holds a Byte, so the stored number is narrowed; a quality of 95
            // is written as (byte) 95.
            requestBuilder.set(CaptureRequest.JPEG_QUALITY, captureConfig.getImplementationOptions().retrieveOption(CaptureConfig.OPTION_JPEG_QUALITY).byteValue());
        }
        for (Surface surface : surfaceList) {
            requestBuilder.addTarget(surface);
        }
        // The tag can be read back from the built request with getTag, letting capture callbacks
        // match results to this config.
        requestBuilder.setTag(captureConfig.getTagBundle());
        return requestBuilder.build();
    }

    public static CaptureRequest createBasicRequest(CaptureConfig captureConfig, CameraDevice cameraDevice) throws CameraAccessException {
        if (cameraDevice == null) {
            return null;
        }
        CaptureRequest.Builder requestBuilder = cameraDevice.createCaptureRequest(captureConfig.getTemplateType());
        applyParameters(requestBuilder, captureConfig.getImplementationOptions());
        return requestBuilder.build();
    }

    /**
     * Keeps the input order and throws IllegalArgumentException on the first surface missing from
     * the map. Empty input gives an empty list, which createRequest turns into a null request.
     */
    public static List<Surface> getSurfaces(List<DeferrableSurface> surfaces, Map<DeferrableSurface, Surface> configuredSurfaceMap) {
        List<Surface> surfaceList = new ArrayList<>();
        for (DeferrableSurface deferrableSurface : surfaces) {
            Surface surface = configuredSurfaceMap.get(deferrableSurface);
            if (surface == null) {
                throw new IllegalArgumentException("DeferrableSurface not in configuredSurfaceMap");
            }
            surfaceList.add(surface);
        }
        return surfaceList;
    }
}
