/*
 * Positive button of the not-logged-in dialog: it calls UserService.restoreLogin with the profile
 * activity's context and does not retry the follow.
 */
package com.allavel.shortvideo.mv;

import android.content.DialogInterface;

import com.allavel.user.UserService;

final class LoginDialogListener implements DialogInterface.OnClickListener {

	final FollowClickListener parent;

	LoginDialogListener(FollowClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		UserService.getInstance()
				.restoreLogin(this.parent.activity.context);
	}
}
