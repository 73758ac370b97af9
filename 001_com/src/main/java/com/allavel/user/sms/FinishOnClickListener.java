/*
 * Closes the phone-binding screen when the top back button is tapped.
 */
package com.allavel.user.sms;

import android.view.View;

final class FinishOnClickListener implements View.OnClickListener {
	final BindSmsActivity activity;

	FinishOnClickListener(BindSmsActivity a) {
		activity = a;
	}

	public final void onClick(View v) {
		activity.finish();
	}
}
