package com.allavel.shortvideo.mv;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.SuccessCallback;

import java.util.Map;

/**
 * The unfollow succeeded only when the "res" result, trimmed, equals "ok", and then the profile
 * offers to follow again; otherwise the failure toast shows.
 */
final class UnfollowSuccessCallback extends SuccessCallback {
	UnfollowSuccessCallback(FriendDetailActivity fda) {
		this.outer = fda;
	}

	final FriendDetailActivity outer;

	@Override
	public final void onSuccess(Context context, Map<String, Object> params) {
		String result;
		if ((result = (String) params.get("res")) != null && result.trim().equals("ok")) {
            Toast.makeText(this.outer.context, "取消关注", Toast.LENGTH_SHORT).show();
			FriendDetailActivity.showFriendState(this.outer, false, this.outer.getIntent().getStringExtra("fromUser"));
		} else {
            Toast.makeText(this.outer.context, "取消关注失败", Toast.LENGTH_SHORT).show();
		}

	}
}
