/*
 * Click listener for a friend source menu row; its onClick holds no statements.
 */
package com.allavel.user.friends;

import android.view.View;

final class FriendSourceNoopListener implements View.OnClickListener {
	final FriendSourceActivity activity;

	FriendSourceNoopListener(FriendSourceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
	}
}
