/*
 * Handles the positive button of the delete dialog built by DeleteGameLongClickListener. It
 * removes that listener's task from the activity's download service.
 */
package com.allavel.other;

import android.content.DialogInterface;

final class ConfirmDeleteClickListener implements DialogInterface.OnClickListener {
    final DeleteGameLongClickListener parent;

    ConfirmDeleteClickListener(DeleteGameLongClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        this.parent.activity.downloadService.removeTask(this.parent.task);
    }
}
