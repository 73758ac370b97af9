/*
 * Closes the phone-binding screen when the cancel button is tapped.
 */
package com.allavel.user.sms;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
	final BindSmsActivity activity;

	CancelClickListener(BindSmsActivity a) {
		activity = a;
	}

	public final void onClick(View v) {
		activity.finish();
	}
}
