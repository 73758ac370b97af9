/*
 * Click handler that shows ShareLoginHelper's login dialog, passing the activity's
 * callBackActivity value.
 */
package com.allavel.user;

import android.view.View;

import com.allavel.shareclass.login.ShareLoginHelper;

final class ShareLoginClickListener implements View.OnClickListener {

	final NewUserLoginActivity activity;

	ShareLoginClickListener(NewUserLoginActivity that) {
		this.activity = that;
	}

	public final void onClick(View v) {
		ShareLoginHelper slh = new ShareLoginHelper(this.activity);
		slh.showLoginDialog(this.activity.callBackActivity);
	}
}
