/*
 * Dialog button listener for the contact-invite list. It asks the shared UserService singleton to
 * restore the login, passing the activity's stored Activity reference.
 */
package com.allavel.user.friends;

import android.content.DialogInterface;

import com.allavel.user.UserService;

final class AdFriendLoginListener implements DialogInterface.OnClickListener {
	final AdFriend4SMSListActivity activity;

	AdFriendLoginListener(AdFriend4SMSListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		UserService session = UserService.getInstance();
		session.restoreLogin(activity.activity);
	}
}
