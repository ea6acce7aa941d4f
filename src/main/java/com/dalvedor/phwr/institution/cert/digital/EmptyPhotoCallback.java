/*
 * A picker dismiss listener that does nothing when the picker closes.
 */
package com.dalvedor.phwr.institution.cert.digital;

import unnamed.PicturePicker;

public final class EmptyPhotoCallback implements PicturePicker.OnDismissListener {

    @Override
    public void onDismiss() {

    }
}
