/*
 * Groups tracked faces with a byte array and a width and height.
 */
package unnamed;

import com.tencent.youtu.liveness.YTFaceTracker;

public class TrackingResult {
    public YTFaceTracker.TrackedFace[] trackedFaces;
    public byte[] imageData;
    public int width;
    public int height;
}
