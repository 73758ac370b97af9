/*
 * Dialog button listener on the friend detail screen. It asks the UserService singleton to restore
 * the login, using the activity's stored Activity reference.
 */
package com.allavel.user.friends;

import android.content.DialogInterface;

import com.allavel.user.UserService;

final class AddFriendConfirmListener implements
DialogInterface.OnClickListener {
	final AddFriendDetailActivity activity;
	
	AddFriendConfirmListener(AddFriendDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		UserService session = UserService.getInstance();
		session.restoreLogin(activity.activity);
	}
}
