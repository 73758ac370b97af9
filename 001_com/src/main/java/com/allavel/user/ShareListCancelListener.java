/*
 * Dialog button handler that leaves the share list and opens the main screen through UserService.
 */
package com.allavel.user;

import android.content.DialogInterface;

final class ShareListCancelListener implements DialogInterface.OnClickListener {

	final ShareListActivity activity;

	ShareListCancelListener(ShareListActivity that) {
		this.activity = that;
	}

	public final void onClick(DialogInterface arg0, int arg1) {
		UserService.getInstance().openMainScreen(activity.activity);
	}
}
