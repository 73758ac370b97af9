/*
 * Runs the follow request for the listener's username and stores the returned status under
 * "result".
 */
package com.allavel.shortvideo.mv;

import android.content.Context;

import com.allavel.common.async.Task;
import com.allavel.user.message.UserMessageManager;

import java.util.Map;

final class FollowTask extends Task {

	final FollowClickListener parent;

	FollowTask(FollowClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final int execute(Context ctx, Map<String, Object> params)
			throws Exception {
		String status = UserMessageManager.getInstance().addFriendByName(
				parent.username, ctx);

		// A null or blank status becomes "", so FollowSuccessCallback's trim never meets null and
		// treats it as failure.
		if (status == null || status.trim().length() == 0) {
			status = "";
		}

		putResult("result", status);
		return 0;
	}
}
