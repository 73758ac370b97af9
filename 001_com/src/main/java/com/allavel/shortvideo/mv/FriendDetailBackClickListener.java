/*
 * Back button that finishes FriendDetailActivity.
 */
package com.allavel.shortvideo.mv;

import android.view.View;

final class FriendDetailBackClickListener implements View.OnClickListener {
	FriendDetailBackClickListener(FriendDetailActivity fda) {
		this.outer = fda;
	}

	final FriendDetailActivity outer;

	@Override
	public final void onClick(View view) {
		this.outer.finish();
	}
}
