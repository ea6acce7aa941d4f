package com.dalvedor.phwr.institution.cert.seal;

import unnamed.ImagePicker;

/**
 * Only onCancel is implemented, and it is empty: cancelling the picker changes nothing.
 */
public final class EmptyPickerCallback implements ImagePicker.Callback {

    @Override
    public void onCancel() {
    }

}
