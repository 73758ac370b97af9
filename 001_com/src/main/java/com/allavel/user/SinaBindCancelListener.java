/*
 * Negative-button listener of the bind dialog; its empty onClick leaves closing the dialog to
 * AlertDialog's default behaviour.
 */
package com.allavel.user;

import android.content.DialogInterface;

final class SinaBindCancelListener implements DialogInterface.OnClickListener
{
    final SinaBindClickListener parent;
    
    SinaBindCancelListener(final SinaBindClickListener parent) {
        this.parent = parent;
    }
    
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
    }
}
