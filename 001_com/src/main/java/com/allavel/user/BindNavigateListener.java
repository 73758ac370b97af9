/*
 * Click listener that opens the register-and-bind screen, carrying the pending share account
 * along.
 */
package com.allavel.user;

import android.content.Intent;
import android.view.View;

final class BindNavigateListener implements View.OnClickListener {
	final BindExistUserActivity activity;
	BindNavigateListener(BindExistUserActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity.self, UserRegBindActivity.class);
		intent.putExtra("shareusername", activity.shareUsername);
		intent.putExtra("sharepassword", activity.sharePassword);
		// The share type is sent as a String, so the receiver must read a string extra.
		intent.putExtra("sharetype", activity.shareType + "");
		// This activity stays open underneath.
		activity.startActivity(intent);
	}
}
