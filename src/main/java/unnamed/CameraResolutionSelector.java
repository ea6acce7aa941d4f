/*
 * Picks a preview size by device model alone. The offered size list and image proxy are ignored,
 * one model gets a fixed 1280×720, and every other model gets null.
 */
package unnamed;

import com.tencent.cloud.huiyansdkface.facelight.net.model.Param;

import java.util.List;

public class CameraResolutionSelector implements ItemSelector {
    @Override
    public Object select(List list, ImageProxy imageProxy) {
        PreviewSize item = chooseDeviceResolution(list, imageProxy);
        return item;
    }

    public PreviewSize chooseDeviceResolution(List<PreviewSize> list, ImageProxy imageProxy) {
        if ("GT-I9508".equals(Param.getDeviceModel())) {
            return new PreviewSize(1280, 720);
        }
        return null;
    }
}
