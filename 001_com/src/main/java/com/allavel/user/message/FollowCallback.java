/*
 * Success handler for the follow request, which shows a success or a failure toast depending on
 * the "result" string that FollowTask stores.
 */
package com.allavel.user.message;

import android.content.Context;
import android.widget.Toast;

import java.util.Map;

import com.allavel.common.async.SuccessCallback;

final class FollowCallback extends SuccessCallback {
	final UserMessageDetailActivity activity;

	FollowCallback(UserMessageDetailActivity paramUserMessageDetailActivity) {
		this.activity = paramUserMessageDetailActivity;
	}
	
	@Override
	public final void onSuccess(final Context paramContext,
			Map<String, Object> paramMap) {
		// The value is trimmed and compared ignoring case, so " OK " counts as success; any other
		// text counts as failure.
		if ("ok".equalsIgnoreCase(((String) paramMap.get("result"))
				.trim()))
			Toast.makeText(paramContext, "关注成功", Toast.LENGTH_SHORT).show();
		else
			Toast.makeText(paramContext, "关注失败", Toast.LENGTH_SHORT).show();
	}
}
