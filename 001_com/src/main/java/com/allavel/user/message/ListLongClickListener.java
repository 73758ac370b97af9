/*
 * Long-press handler for a message row in the detail list. It records the pressed message as the
 * activity's current selection and opens a menu.
 */
package com.allavel.user.message;

import android.view.View;

final class ListLongClickListener implements View.OnLongClickListener {
	final UserMessageDetailActivity.MessageAdapter adapter;
	
	ListLongClickListener(UserMessageDetailActivity.MessageAdapter messageAdapter) {
		this.adapter = messageAdapter;
	}
	
	@Override
	public final boolean onLongClick(View paramView) {
		// The row's view tag must hold its UserMessage.
		this.adapter.activity.currentMessage = ((UserMessage) paramView
				.getTag());
		// The friend menu opens when the sender is the current user; otherwise the message menu
		// opens.
		if (this.adapter.activity.currentMessage.getSenderId().equals(
				this.adapter.activity.currentUser)) {
			this.adapter.activity.createFriendMenu().show();
		}
		else {
			this.adapter.activity.createMessageMenu().show();
		}
		return true;
	}
}
