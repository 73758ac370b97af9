/*
 * Click handler for the message list's back button that finishes UserMessageListActivity.
 */
package com.allavel.user.message;

import android.view.View;

final class BackClickListener implements View.OnClickListener {

	final UserMessageListActivity activity;
	
	BackClickListener(UserMessageListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
