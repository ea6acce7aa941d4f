package com.dalvedor.phwr.institution.cert.digital;

import unnamed.PhotoHelper;

/**
 * Retry hook for the identity slots: it reopens the identity camera for the slot in currentIndex.
 */
public final class CameraRetryCallback implements PhotoHelper.RetryCallback {

    public final InstitutionCertDigitalActivity activity;

    public CameraRetryCallback(InstitutionCertDigitalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        activity.startIdentityCamera();
    }
}
