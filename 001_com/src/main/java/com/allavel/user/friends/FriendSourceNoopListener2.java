/*
 * Second click listener for a friend source menu row, also with an empty onClick body.
 */
package com.allavel.user.friends;

import android.view.View;

final class FriendSourceNoopListener2 implements View.OnClickListener {
	final FriendSourceActivity activity;

	FriendSourceNoopListener2(FriendSourceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
	}
}
