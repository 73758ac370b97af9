package com.allavel.shortvideo.mv;

import android.content.Context;

import com.allavel.common.async.Task;
import com.allavel.user.message.UserMessageManager;

import java.util.Map;

/**
 * Background task that deletes a friend and stores the server's answer under "res".
 */
final class FriendDeleteTask extends Task {

	final FriendDetailActivity activity;
	final String username;

	FriendDeleteTask(FriendDetailActivity activity, final String username) {
		this.activity = activity;
		this.username = username;
	}

	@Override
	public final int execute(Context ctx, Map<String, Object> params) {
		String res = UserMessageManager.getInstance().deleteFriend(
				this.username, ctx);
		// The answer ("ok", "failed" or null) is stored under "res", not "result", so readers must
		// use that key.
		putResult("res", res);
		return 0;
	}
}
