/*
 * Click listener that finishes the contact-invite list activity it was built with when its view is
 * tapped.
 */
package com.allavel.user.friends;

import android.view.View;

final class AdFriendBackListener implements View.OnClickListener {
	final AdFriend4SMSListActivity activity;

	AdFriendBackListener(AdFriend4SMSListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
