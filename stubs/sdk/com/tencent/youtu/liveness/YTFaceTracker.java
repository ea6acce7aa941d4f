// Stand-in for com.tencent.youtu.liveness.YTFaceTracker (the face-liveness SDK's face tracker, a native
// camera engine that no registry serves). Only what the app's code names: the tracked-face type.
package com.tencent.youtu.liveness;

public class YTFaceTracker {
    /** One face found in a camera frame. */
    public static class TrackedFace {
    }
}
