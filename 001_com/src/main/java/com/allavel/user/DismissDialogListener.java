/*
 * Dialog click listener whose onClick is empty, so pressing the button only closes the dialog, as
 * AlertDialog buttons do by default.
 */
package com.allavel.user;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener
{
    final UserForVideoActivity activity;
    
    DismissDialogListener(final UserForVideoActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
    }
}
