/*
 * Send button handler that reads the typed text and sends it from the current user to the
 * conversation partner, fromUser.
 */
package com.allavel.user.message;

import android.view.View;
import android.widget.EditText;

import com.allavel.AppResources;
import com.allavel.user.UserService;

final class SendClickListener implements View.OnClickListener {
	final UserMessageDetailActivity activity;
	
	SendClickListener(UserMessageDetailActivity paramUserMessageDetailActivity) {
		this.activity = paramUserMessageDetailActivity;
	}
	
	@Override
	public final void onClick(View paramView) {
		EditText conetnt = (EditText) activity.findViewById(AppResources.IdResource.sendcontent);
		// An empty or null sender falls back to the UserService nickname. That nickname is stored
		// on the activity, so later sends reuse it.
		if ("".equals(activity.currentUser) || activity.currentUser == null) {
			UserService userService = UserService.getInstance();
			activity.currentUser = userService.getNickname();
		}
		// The argument order is sender, recipient, text and then the activity as context.
		UserMessageDetailActivity.sendMessage(this.activity,
				this.activity.currentUser,
				this.activity.fromUser, conetnt.getText()
						.toString(), this.activity.activity);
	}
}
