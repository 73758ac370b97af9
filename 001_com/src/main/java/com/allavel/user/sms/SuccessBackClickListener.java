/*
 * Closes the success screen when its top back button is tapped.
 */
package com.allavel.user.sms;

import android.view.View;

final class SuccessBackClickListener implements View.OnClickListener {
	final BindSmsSuccess activity;

	SuccessBackClickListener(BindSmsSuccess a) {
		activity = a;
	}

	public final void onClick(View v) {
		activity.finish();
	}
}
