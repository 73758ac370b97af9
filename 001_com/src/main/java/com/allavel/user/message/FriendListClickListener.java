package com.allavel.user.message;

import android.view.View;

/**
 * Sends every click to the activity's loadNextPage, whichever view was clicked.
 */
final class FriendListClickListener implements View.OnClickListener{

	final UserFriendListActivity activity;
	
	FriendListClickListener(UserFriendListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.loadNextPage();
	}
}
