/*
 * Asks UserMessageManager whether the given key is a friend and stores the answer as a Boolean
 * under "result".
 */
package com.allavel.shortvideo.mv;

import android.content.Context;

import com.allavel.common.async.Task;
import com.allavel.user.message.UserMessageManager;

import java.util.Map;

final class FollowStatusTask extends Task {
	FollowStatusTask(FriendDetailActivity fda, String key) {
		this.outer = fda;
		this.key = key;
	}

	final FriendDetailActivity outer;

	final String key;

	@Override
	public final int execute(Context context, Map<String, Object> params) throws Exception {
		this.putResult("result", Boolean.valueOf(UserMessageManager.getInstance().isFriend(this.key)));
		return 0;
	}
}
