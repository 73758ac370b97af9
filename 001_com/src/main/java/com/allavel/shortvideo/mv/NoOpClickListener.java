/*
 * Dialog button listener with an empty body, so a click does only what the dialog does by default.
 */
package com.allavel.shortvideo.mv;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {
    final SingerInfoActivity activity;

    NoOpClickListener(SingerInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
    }
}
