/*
 * Error handler for the message-deletion request: whatever exception arrives, it shows a short
 * deletion-failed toast on the detail activity and changes no other state.
 */
package com.allavel.user.message;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.ErrorCallback;

final class DeleteErrorCallback extends ErrorCallback {
	final UserMessageDetailActivity activity;
	
	DeleteErrorCallback(UserMessageDetailActivity paramUserMessageDetailActivity) {
		this.activity = paramUserMessageDetailActivity;
	}
	
	@Override
	public final void onError(Context paramContext, Exception e) {
		Toast.makeText(this.activity.activity, "消息删除失败", Toast.LENGTH_SHORT).show();
	}
}
