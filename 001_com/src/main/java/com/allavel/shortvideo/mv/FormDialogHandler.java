/*
 * Main-thread handler behind the add-to-form dialogs. what=2 carries the form names and opens
 * either the picker or the new-form dialog. what=4 sets the name input's hint, and what=6 shows
 * its string as a short toast.
 */
package com.allavel.shortvideo.mv;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class FormDialogHandler extends Handler {
    final SingerInfoActivity activity;

    FormDialogHandler(SingerInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        String[] names;
        switch (msg.what) {
        case 2:
            names = (String[]) msg.obj;
            // A null array skips the picker and goes straight to dialog 3, where a new form is
            // named.
            if (names == null) {
                activity.showDialog(3);
            } else {
                // Each listener keeps this handler so it can reach the activity. The item listener
                // also gets the names array, so a tapped index maps back to the exact name shown.
                new AlertDialog.Builder(activity.context)
                        .setTitle(
                                activity
                                        .getString(R.string.added_musicform))
                        .setItems(names,
                                new FormItemClickListener2(this, names))
                        .setPositiveButton(
                                activity.getString(R.string.add_new_musicform),
                                new AddNewFormClickListener(this))
                        .setNegativeButton("取消",
                                new CancelClickListener3(this)).show();
            }
            break;
        case 4:
            if (activity.formNameInput != null) {
                activity.formNameInput.setHint((String) msg.obj);
            }
            break;

        case 6:
            String val = (String) msg.obj;
            Toast.makeText(activity.context, val, Toast.LENGTH_SHORT).show();
            break;

        }
        super.handleMessage(msg);
    }
}
