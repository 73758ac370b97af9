/*
 * Handles the neutral cancel button of the delete confirmation dialog. Its onClick does nothing,
 * so the dialog just closes and the task is kept.
 */
package com.allavel.other;

import android.content.DialogInterface;

final class CancelDeleteClickListener implements DialogInterface.OnClickListener {
    final DeleteGameLongClickListener parent;

    CancelDeleteClickListener(DeleteGameLongClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
    }
}
