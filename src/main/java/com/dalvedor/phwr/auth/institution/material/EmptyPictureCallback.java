/*
 * Dismiss listener that does nothing when the picture chooser closes.
 */
package com.dalvedor.phwr.auth.institution.material;

import unnamed.PicturePicker;

public final class EmptyPictureCallback implements PicturePicker.OnDismissListener {
    @Override
    public void onDismiss() {
    }
}
