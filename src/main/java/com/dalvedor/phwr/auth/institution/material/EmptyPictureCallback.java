package com.dalvedor.phwr.auth.institution.material;

import unnamed.PictureHelper;

/**
 * Closing the chooser needs no handling, because nothing is pending until a picture comes back.
 */
public final class EmptyPictureCallback implements PictureHelper.PictureChooserCallback {
    @Override
    public void onDismiss() {
    }
}
