/*
 * Keeps the activity's selectedItems in step with a multi-choice dialog. Checked rows are stored
 * under their 1-based position as a string key, so row 0 becomes "1", and unchecking removes that
 * key.
 */
package com.allavel.user;

import android.content.DialogInterface;

final class SyncMultiChoiceListener implements
		DialogInterface.OnMultiChoiceClickListener {
	SyncMultiChoiceListener(UserActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which, boolean isChecked) {
		if (isChecked) {
			this.activity.selectedItems.put(""
					+ (which + 1), "");
		} else {
			this.activity.selectedItems.remove(""
					+ (which + 1));
		}
	}

	final UserActivity activity;
}
