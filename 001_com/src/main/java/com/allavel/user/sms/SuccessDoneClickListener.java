/*
 * Closes the success screen when the done button is tapped.
 */
package com.allavel.user.sms;

import android.view.View;

final class SuccessDoneClickListener implements View.OnClickListener {
	final BindSmsSuccess activity;

	SuccessDoneClickListener(BindSmsSuccess a) {
		activity = a;
	}

	public final void onClick(View v) {
		activity.finish();
	}
}
