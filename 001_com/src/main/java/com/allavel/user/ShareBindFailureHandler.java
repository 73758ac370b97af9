/*
 * Error callback for the bind task: any exception shows a network bind-failure toast and finishes
 * the activity that received the authorization result, which ends the bind flow there.
 */
package com.allavel.user;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.ErrorCallback;

final class ShareBindFailureHandler extends ErrorCallback {

	ShareBindFailureHandler(ShareBindCallback owner, Activity activity) {
		this.owner = owner;
		this.activity = activity;
	}

	@Override
	public final void onError(Context context, Exception ex) {
		Toast.makeText(context, "网络问题,绑定失败", Toast.LENGTH_SHORT).show();
		activity.finish();
	}

	final ShareBindCallback owner;
	final Activity activity;
}
