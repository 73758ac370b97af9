/*
 * Click listener that finishes the friend detail activity it holds when its view is tapped.
 */
package com.allavel.user.friends;

import android.view.View;

final class AddFriendBackListener implements View.OnClickListener {
	final AddFriendDetailActivity activity;

	AddFriendBackListener(AddFriendDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
