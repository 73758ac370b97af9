/*
 * Click handler that sends the user to the main screen through UserService.openMainScreen, using
 * the sync screen's Activity.
 */
package com.allavel.user;

import android.view.View;

final class ShareUnbindClickListener implements View.OnClickListener {

	ShareUnbindClickListener(UserSyncShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		UserService servi = UserService.getInstance();
		servi.openMainScreen(activity.activity);
	}

	final UserSyncShareActivity activity;
}
