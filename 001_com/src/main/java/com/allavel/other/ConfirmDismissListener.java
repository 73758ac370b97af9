/*
 * Dialog button listener whose click just dismisses the dialog that raised it, whatever button was
 * pressed.
 */
package com.allavel.other;

import android.content.DialogInterface;

final class ConfirmDismissListener implements
		android.content.DialogInterface.OnClickListener {
	final ConfirmDialog dialog;

	ConfirmDismissListener(ConfirmDialog owner) {
		dialog = owner;
	}

	public final void onClick(DialogInterface dialogI, int which) {
		dialogI.dismiss();
	}
}
