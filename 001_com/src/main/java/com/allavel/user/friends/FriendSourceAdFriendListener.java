/*
 * Click listener on the friend source menu that opens the contact-invite list activity, starting
 * it from the menu's stored Activity reference.
 */
package com.allavel.user.friends;

import android.content.Intent;
import android.view.View;

final class FriendSourceAdFriendListener implements View.OnClickListener {
	final FriendSourceActivity activity;

	FriendSourceAdFriendListener(FriendSourceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity.activity,
				AdFriend4SMSListActivity.class);
		activity.activity.startActivity(intent);
	}
}
