/*
 * Click listener on the friend source menu that opens the user search activity, launched from the
 * menu's stored Activity reference.
 */
package com.allavel.user.friends;

import android.content.Intent;
import android.view.View;

final class FriendSourceSearchListener implements View.OnClickListener {
	final FriendSourceActivity activity;

	FriendSourceSearchListener(FriendSourceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity.activity,
				SearchUserActivity.class);
		activity.activity.startActivity(intent);
	}
}
