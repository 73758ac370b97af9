package com.allavel.shortvideo.mv;

import android.content.DialogInterface;

import com.allavel.user.UserService;

/**
 * The OK button restores the login through UserService using the activity context.
 */
final class PrepaidShareLoginListener implements DialogInterface.OnClickListener {

	PrepaidShareLoginListener(final PrepaidShareClickListener owner) {
	    this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		UserService userService = UserService.getInstance();
		userService.restoreLogin(owner.activity.context);
	}
	
    final PrepaidShareClickListener owner;
}
