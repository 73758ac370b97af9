/*
 * Reads the friendship flag from "result" and redraws the profile state. Boolean.parseBoolean is
 * true only for "true" in any case, so "TRUE" gives true while "yes" or "1" give false.
 */
package com.allavel.shortvideo.mv;

import android.content.Context;

import com.allavel.common.async.SuccessCallback;

import java.util.Map;

final class FriendStateSuccessCallback extends SuccessCallback {

	final FriendDetailActivity activity;
	final String username;

	FriendStateSuccessCallback(FriendDetailActivity activity, final String username) {
		this.activity = activity;
		this.username = username;
	}

	@Override
	public final void onSuccess(final Context context,
			Map<String, Object> resultMap) {
		boolean isFriend = Boolean.parseBoolean(resultMap.get("result").toString());
		FriendDetailActivity.showFriendState(activity, isFriend, username);
	}
}
