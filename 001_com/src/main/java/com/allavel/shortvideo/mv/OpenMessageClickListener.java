/*
 * Opens UserMessageDetailActivity for a conversation with the profile's user, passing the username
 * as "fromUser" and type "0" in the intent extras.
 */
package com.allavel.shortvideo.mv;

import android.content.Intent;
import android.view.View;

import com.allavel.user.message.UserMessageDetailActivity;

final class OpenMessageClickListener implements View.OnClickListener {

	final FriendDetailActivity activity;
	final String username;

	OpenMessageClickListener(FriendDetailActivity activity, final String username) {
		this.activity = activity;
		this.username = username;
	}

	@Override
	public final void onClick(View v) {
		// An explicit intent, so only that activity is started.
		final Intent intent = new Intent();
		intent.setClass(activity.context, UserMessageDetailActivity.class);
		intent.putExtra("type", "0");
		intent.putExtra("fromUser", username);
		activity.startActivity(intent);
	}
}
