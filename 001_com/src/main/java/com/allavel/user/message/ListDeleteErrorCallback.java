/*
 * Error handler bound to the detail activity that shows a short deletion-failed toast for any
 * exception and leaves the list and currentMessage untouched.
 */
package com.allavel.user.message;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.ErrorCallback;

final class ListDeleteErrorCallback extends ErrorCallback {
	final UserMessageDetailActivity activity;
	
	ListDeleteErrorCallback(UserMessageDetailActivity paramUserMessageDetailActivity) {
		this.activity = paramUserMessageDetailActivity;
	}
	
	@Override
	public final void onError(Context paramContext, Exception e) {
		Toast.makeText(this.activity.activity, "消息删除失败", Toast.LENGTH_SHORT).show();
	}
}
