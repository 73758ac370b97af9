/*
 * Click listener that closes the message detail screen by finishing the activity it holds; it
 * keeps no other state.
 */
package com.allavel.user.message;

import android.view.View;

final class BackClickListener2 implements View.OnClickListener {
	final UserMessageDetailActivity activity;
	
	BackClickListener2(UserMessageDetailActivity paramUserMessageDetailActivity) {
		this.activity = paramUserMessageDetailActivity;
	}
	
	@Override
	public final void onClick(View paramView) {
		activity.finish();
	}
}
