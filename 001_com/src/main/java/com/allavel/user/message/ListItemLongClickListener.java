/*
 * Long-press handler for the conversation list screen that opens a menu dialog for the pressed
 * summary row.
 */
package com.allavel.user.message;

import android.view.View;
import android.widget.AdapterView;

final class ListItemLongClickListener implements
		AdapterView.OnItemLongClickListener {
	final UserMessageListActivity activity;

	ListItemLongClickListener(UserMessageListActivity paramUserMessageListActivity) {
		this.activity = paramUserMessageListActivity;
	}
	
	@Override
	public final boolean onItemLongClick(AdapterView<?> paramAdapterView,
			View paramView, int paramInt, long paramLong) {
		// getItem2 takes the row position, and its result is cast to MessageSummary before the
		// dialog is built.
		UserMessageListActivity.MessageSummary localObject = (UserMessageListActivity.MessageSummary) activity
				.getItem2(paramInt);
		activity.createMessageDialog(
				localObject).show();
		// Returning true consumes the long press.
		return true;
	}
}
