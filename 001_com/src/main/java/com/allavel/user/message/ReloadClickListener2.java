/*
 * Click listener that reloads the conversation through loadMessages(true), the same call that the
 * delete and send callbacks make after success.
 */
package com.allavel.user.message;

import android.view.View;

final class ReloadClickListener2 implements View.OnClickListener {
	final UserMessageDetailActivity activity;
	
	ReloadClickListener2(UserMessageDetailActivity paramUserMessageDetailActivity) {
		this.activity = paramUserMessageDetailActivity;
	}

	@Override
	public final void onClick(View paramView) {
		activity.loadMessages(true);
	}
}
