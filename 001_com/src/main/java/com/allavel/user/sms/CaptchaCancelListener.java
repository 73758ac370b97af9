/*
 * Closes the manual captcha screen when its back button, relabelled as cancel, is tapped.
 */
package com.allavel.user.sms;

import android.view.View;

final class CaptchaCancelListener implements View.OnClickListener {
	final BindSmsEnterCaptcha activity;

	CaptchaCancelListener(BindSmsEnterCaptcha a) {
		activity = a;
	}

	public final void onClick(View v) {
		activity.finish();
	}
}
