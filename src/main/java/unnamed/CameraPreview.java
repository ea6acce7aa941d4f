/*
 * Contract for a camera preview: it builds its view, opens and starts a camera with a format,
 * takes raw frames, and releases itself.
 */
package unnamed;

import android.content.Context;
import android.hardware.Camera;
import android.view.View;

public interface CameraPreview {
    View createView(Context context);
    PreviewConfig getConfig();
    void setCallback(com.tencent.cloud.huiyansdkface.a.g.a.a_2 callback);
    void onFrame(byte[] data);
    void openCamera(Camera camera);
    boolean isPreviewing();
    void release();
    void startPreview(Camera camera, String format);
}
