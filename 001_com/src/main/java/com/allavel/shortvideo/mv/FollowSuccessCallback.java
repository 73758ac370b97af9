package com.allavel.shortvideo.mv;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.SuccessCallback;

import java.util.Map;

/**
 * Reports the follow outcome; only a status of "ok", ignoring case and surrounding spaces, counts
 * as success, and then the profile offers to unfollow.
 */
final class FollowSuccessCallback extends SuccessCallback {

	final FollowClickListener parent;

	FollowSuccessCallback(FollowClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onSuccess(Context ctx, Map<String, Object> resultCode) {
		// Relies on FollowTask always storing a non-null string under "result".
		String flag = ((String) resultCode.get("result")).trim();

		if (!"ok".equalsIgnoreCase(flag)) {
			Toast.makeText(ctx, "关注失败", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(ctx, "关注成功", Toast.LENGTH_SHORT).show();
			FriendDetailActivity.showFriendState(parent.activity, true, parent.username);
		}
	}
}
