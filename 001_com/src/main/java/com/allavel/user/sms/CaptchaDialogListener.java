/*
 * Cancels the server-message dialog of the captcha screen when its confirm button is tapped.
 */
package com.allavel.user.sms;

import android.content.DialogInterface;

final class CaptchaDialogListener implements DialogInterface.OnClickListener {
	final BindSmsEnterCaptcha activity;

	CaptchaDialogListener(BindSmsEnterCaptcha a) {
		activity = a;
	}

	public final void onClick(DialogInterface dialog, int whichButton) {
		dialog.cancel();
	}
}
