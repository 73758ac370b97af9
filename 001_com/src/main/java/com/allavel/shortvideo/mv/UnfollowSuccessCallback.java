package com.allavel.shortvideo.mv;

import android.content.Context;
import android.widget.Button;
import android.widget.Toast;

import com.allavel.common.async.SuccessCallback;

import java.util.Map;

/**
 * The unfollow succeeded only when the "res" result, trimmed, equals "ok"; otherwise the failure
 * toast shows.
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
			((Button) this.outer.findViewById(R.id.btnfriend)).setText(this.outer.getString(R.string.add_friend));
		} else {
            Toast.makeText(this.outer.context, "取消关注失败", Toast.LENGTH_SHORT).show();
		}

	}
}
