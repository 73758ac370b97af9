/*
 * Click handler that starts a login by calling NewUserLoginActivity.login with its owning
 * activity.
 */
package com.allavel.user;

import android.view.View;

@SuppressWarnings("synthetic-access")
final class LoginButtonListener implements View.OnClickListener {

	final NewUserLoginActivity activity;

	LoginButtonListener(NewUserLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		NewUserLoginActivity.login(this.activity);
	}

}
