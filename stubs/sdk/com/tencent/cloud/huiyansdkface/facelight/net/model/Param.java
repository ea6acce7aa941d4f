// Stand-in for the face-check SDK's request parameters (com.tencent.cloud.huiyansdkface.facelight, part of a
// vendor SDK that no registry serves). Only what the app's code names: the device model.
package com.tencent.cloud.huiyansdkface.facelight.net.model;

import android.os.Build;

public class Param {
    public static String getDeviceModel() {
        return Build.MODEL;
    }
}
