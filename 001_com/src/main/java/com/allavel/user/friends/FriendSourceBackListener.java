/*
 * Click listener that finishes the friend source menu activity when its view is tapped.
 */
package com.allavel.user.friends;

import android.view.View;

final class FriendSourceBackListener implements View.OnClickListener {
	final FriendSourceActivity activity;

	FriendSourceBackListener(FriendSourceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
