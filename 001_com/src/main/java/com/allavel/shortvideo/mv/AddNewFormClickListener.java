/*
 * Runs when the "add new form" button of the form-picker dialog is pressed: it opens dialog 3,
 * then suggests a default name for the new form.
 */
package com.allavel.shortvideo.mv;

import android.content.DialogInterface;
import android.os.Message;

final class AddNewFormClickListener implements DialogInterface.OnClickListener {
    final FormDialogHandler handler;

    AddNewFormClickListener(FormDialogHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        handler.activity.showDialog(3);
        // FormDialogHandler's what=4 case sets this name as the input's hint, so the step is
        // skipped when there is no input.
        if (handler.activity.formNameInput != null) {
            Message msg = Message.obtain(handler.activity.formHandler);
            msg.what = 4;
            msg.obj = MusicFormService
                    .getNextNewDirectoryName(handler.activity.context);
            msg.sendToTarget();
        }

    }
}
