/*
 * Reads the ApiResult that SyncTask stored under "UserResult". Code 1 shows a success toast and
 * starts UserActivity again; any other code shows a failure toast.
 */
package com.allavel.user;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.allavel.common.async.SuccessCallback;

import java.util.Map;

final class SyncSuccessHandler extends SuccessCallback {
	SyncSuccessHandler(SyncClickListener dmb) {
		this.parent = dmb;
	}

	@Override
	public void onSuccess(Context context, Map<String, Object> result) {
		UserService.getInstance();
		// The cast and getCode rely on SyncTask having stored an ApiResult under this key.
		ApiResult ur = (ApiResult) result.get("UserResult");
		int code = ur.getCode();
		if (code == 1) {
			Toast.makeText(
					context,
					"同步设置成功", Toast.LENGTH_SHORT)
					.show();
			// The intent is built on the UserActivity's activity field but started through the
			// UserActivity itself.
			Intent intent = new Intent();
			intent.setClass(
					this.parent.activity.activity,
					UserActivity.class);
			this.parent.activity.startActivity(intent);
		} else {
			Toast.makeText(context,
					"同步设置失败", Toast.LENGTH_SHORT).show();
		}
	}
	
	final SyncClickListener parent;

}
