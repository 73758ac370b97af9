/*
 * Error handler that shows a short network-problem, registration-failed toast for any exception,
 * using the callback's own context rather than the stored activity.
 */
package com.allavel.user.message;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.ErrorCallback;

final class RegisterErrorCallback extends ErrorCallback {
	final UserMessageDetailActivity activity;
	
	RegisterErrorCallback(UserMessageDetailActivity paramUserMessageDetailActivity) {
		this.activity = paramUserMessageDetailActivity;
	}

	@Override
	public final void onError(Context paramContext, Exception e) {
		Toast.makeText(paramContext, "网络问题,注册失败", Toast.LENGTH_SHORT).show();
	}
}
