/*
 * Error handler for the follow request: any exception yields the same short follow-failed toast
 * that FollowCallback shows for a non-ok result, using the detail activity as context.
 */
package com.allavel.user.message;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.ErrorCallback;

final class FollowErrorCallback extends ErrorCallback {
	final UserMessageDetailActivity activity;
	
	FollowErrorCallback(UserMessageDetailActivity paramUserMessageDetailActivity) {
		this.activity = paramUserMessageDetailActivity;
	}
	
	@Override
	public final void onError(Context paramContext, Exception e) {
		Toast.makeText(this.activity.activity, "关注失败", Toast.LENGTH_SHORT).show();
	}
}
