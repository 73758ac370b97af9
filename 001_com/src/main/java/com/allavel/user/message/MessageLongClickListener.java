/*
 * Long-press handler for a message row. It stores the row's UserMessage, taken from the view tag,
 * as the activity's currentMessage and shows a menu.
 */
package com.allavel.user.message;

import android.view.View;

final class MessageLongClickListener implements View.OnLongClickListener {
	final UserMessageDetailActivity.MessageAdapter adapter;
	
	MessageLongClickListener(UserMessageDetailActivity.MessageAdapter messageAdapter) {
		this.adapter = messageAdapter;
	}
	
	@Override
	public final boolean onLongClick(View paramView) {
		adapter.activity.currentMessage = ((UserMessage) paramView
				.getTag());
		// Own messages, where senderId equals currentUser, get the friend menu; other messages get
		// the message menu.
		if (adapter.activity.currentMessage.getSenderId().equals(
				adapter.activity.currentUser)) {
			adapter.activity.createFriendMenu().show();
		}
		else {
			adapter.activity.createMessageMenu().show();
		}
		// Returning true consumes the long press.
		return true;
	}
}
