/*
 * File picker cancel listener that does nothing when picking is cancelled.
 */
package com.dalvedor.phwr.institution.cert.seal;

import unnamed.FilePicker;

public final class EmptyPickerCallback implements FilePicker.CancelListener {

    @Override
    public void onCancel() {
    }

}
