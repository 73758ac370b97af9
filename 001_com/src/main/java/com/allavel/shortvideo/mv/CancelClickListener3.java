/*
 * Negative button of the form-picker dialog that FormDialogHandler builds; a click only cancels
 * that dialog.
 */
package com.allavel.shortvideo.mv;

import android.content.DialogInterface;

final class CancelClickListener3 implements DialogInterface.OnClickListener {
    final FormDialogHandler handler;

    CancelClickListener3(FormDialogHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        dialog.cancel();
    }
}
