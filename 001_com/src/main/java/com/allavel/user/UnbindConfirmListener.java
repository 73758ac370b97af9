/*
 * Dialog button listener that sends the user to the main screen through UserService, using the
 * unbind activity's activity field as the context.
 */
package com.allavel.user;

import android.content.DialogInterface;

final class UnbindConfirmListener implements DialogInterface.OnClickListener {
	UnbindConfirmListener(ShareUnbindActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		UserService.getInstance().openMainScreen(
				this.activity.activity);
	}
	
	final ShareUnbindActivity activity;

}
