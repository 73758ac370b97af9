/*
 * When the progress dialog is cancelled, removes the pending tick so the progress countdown stops.
 */
package com.allavel.user.sms;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnCancelListener {
	final BindSmsActivity activity;

	CancelDialogListener(BindSmsActivity a) {
		activity = a;
	}

	public final void onCancel(DialogInterface dialog) {
		activity.timerHandler.removeMessages(0);
	}
}
