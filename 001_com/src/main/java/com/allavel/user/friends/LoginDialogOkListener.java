/*
 * OK button listener of the search screen's not-logged-in dialog. It asks the UserService
 * singleton to restore the login for that activity.
 */
package com.allavel.user.friends;

import android.content.DialogInterface;

import com.allavel.user.UserService;

final class LoginDialogOkListener implements DialogInterface.OnClickListener {
	final SearchUserActivity activity;

	LoginDialogOkListener(SearchUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		UserService session = UserService.getInstance();
		session.restoreLogin(activity.activity);
	}
}
