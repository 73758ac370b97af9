/*
 * Success callback for the sync-settings task: code 1 shows a success toast and opens UserActivity
 * from the sync screen, while any other code only shows a failure toast and leaves the user on the
 * screen.
 */
package com.allavel.user;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.allavel.common.async.SuccessCallback;

import java.util.Map;

final class SyncSuccessHandler2 extends SuccessCallback {

	SyncSuccessHandler2(SyncShareClickListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onSuccess(Context context, Map data) {
		UserService servi = UserService.getInstance();
		// A missing "UserResult" entry throws at getCode.
		ApiResult result = (ApiResult) data.get("UserResult");
		if (result.getCode() == 1) {
			Toast.makeText(context, "同步设置成功", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent();
			intent.setClass(listener.activity.activity, UserActivity.class);
			listener.activity.startActivity(intent);
		}else {
			Toast.makeText(context, "同步设置失败", Toast.LENGTH_SHORT).show();
		}
	}

	final SyncShareClickListener listener;
}
