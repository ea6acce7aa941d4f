/*
 * Links the picker's custom-camera option to the material activity, which opens the identity
 * camera for the current slot.
 */
package com.dalvedor.phwr.auth.institution.material;

import unnamed.PicturePicker;

public final class IdCameraCallback implements PicturePicker.OnCustomCameraListener {

    private final AuthInstitutionMaterialActivity mActivity;

    public IdCameraCallback(AuthInstitutionMaterialActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onCustomCamera() {
        mActivity.startIdentityCamera();
    }
}
