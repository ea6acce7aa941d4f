/*
 * Adapts the picker's custom-camera hook: when the picker calls onCustomCamera, it starts the
 * activity's identity camera for the currently selected slot.
 */
package com.dalvedor.phwr.institution.cert.digital;

import unnamed.PicturePicker;

public final class CameraRetryCallback implements PicturePicker.OnCustomCameraListener {

    public final InstitutionCertDigitalActivity activity;

    public CameraRetryCallback(InstitutionCertDigitalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCustomCamera() {
        activity.startIdentityCamera();
    }
}
