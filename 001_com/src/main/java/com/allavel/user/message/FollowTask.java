/*
 * Background task that follows the sender of the selected message and stores the server reply
 * under "result" for FollowCallback.
 */
package com.allavel.user.message;

import android.content.Context;

import java.util.Map;

import com.allavel.common.async.Task;

final class FollowTask extends Task {
	final UserMessageDetailActivity activity;
	
	FollowTask(UserMessageDetailActivity paramUserMessageDetailActivity) {
		this.activity = paramUserMessageDetailActivity;
	}
	
	@Override
	public final int execute(Context paramContext,
			Map<String, Object> paramMap) throws Exception {
		// currentMessage is read when the task runs, so it must still be set at that point.
		putResult("result", UserMessageManager.getInstance()
				.addFriendByName(this.activity.currentMessage
						.getSenderId(), paramContext)); 
		return 0;
	}
}
