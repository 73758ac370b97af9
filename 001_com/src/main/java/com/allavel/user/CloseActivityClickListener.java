/*
 * Click handler that finishes the login activity it was created with, closing that screen.
 */
package com.allavel.user;

import android.view.View;

final class CloseActivityClickListener implements View.OnClickListener {

	final NewUserLoginActivity activity;

	CloseActivityClickListener(NewUserLoginActivity that) {
		this.activity = that;
	}

	public final void onClick(View v) {
		this.activity.finish();
	}
}
