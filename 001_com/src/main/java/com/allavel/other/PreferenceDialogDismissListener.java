/*
 * Dialog button listener that dismisses the dialog raising the click, for any button, without
 * touching the stored PreferenceDialog.
 */
package com.allavel.other;

import android.content.DialogInterface;

final class PreferenceDialogDismissListener implements
		android.content.DialogInterface.OnClickListener {
	final PreferenceDialog dialog;

	PreferenceDialogDismissListener(PreferenceDialog owner) {
		dialog = owner;
	}

	public final void onClick(DialogInterface dialogI, int which) {
		dialogI.dismiss();
	}
}
