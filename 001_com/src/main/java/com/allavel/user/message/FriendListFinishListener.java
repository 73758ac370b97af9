/*
 * Click handler that finishes the given UserFriendListActivity. It holds no other state.
 */
package com.allavel.user.message;

import android.view.View;

final class FriendListFinishListener implements View.OnClickListener {

	final UserFriendListActivity activity;
	
	FriendListFinishListener(UserFriendListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
