/*
 * Item listener of the form-picker list. The tapped index picks the name from the same array the
 * dialog shows, and the selected item is added to that form with type 2.
 */
package com.allavel.shortvideo.mv;

import android.content.DialogInterface;

final class FormItemClickListener2 implements DialogInterface.OnClickListener {
    final FormDialogHandler handler;
    final String[] names;

    FormItemClickListener2(FormDialogHandler handler, String[] names) {
        this.handler = handler;
        this.names = names;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SingerInfoActivity.addToMusicForm(handler.activity, names[which], 2);
    }
}
