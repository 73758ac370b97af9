/*
 * Dialog button handler that resets the login activity's counter through
 * NewUserLoginActivity.resetLoginCounter, whichever button index is pressed.
 */
package com.allavel.user;

import android.content.DialogInterface;

@SuppressWarnings("synthetic-access")
final class LoginRetryListener implements DialogInterface.OnClickListener {

	final NewUserLoginActivity activity;

	LoginRetryListener(NewUserLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		NewUserLoginActivity.resetLoginCounter(this.activity);
	}

}
