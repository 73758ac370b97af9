/*
 * Reports the unbind result. ApiResult code 1 picks the success string resource, and any other
 * code picks the failure one.
 */
package com.allavel.user;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.allavel.common.async.SuccessCallback;

import java.util.Map;

final class UnbindSuccessHandler extends SuccessCallback {
	
	UnbindSuccessHandler(UnbindClickListener dmb) {
		this.parent = dmb;
	}

	@Override
	public void onSuccess(Context context, Map<String, Object> result) {
		// Relies on UnbindTask having stored an ApiResult under "UserResult".
		ApiResult ur = (ApiResult) result.get("UserResult");
		UserService.getInstance();
		int code = ur.getCode();
		if (code == 1) {
			Toast.makeText(
					context,
					this.parent.activity
							.getString(com.allavel.AppResources.StringResource.str_unbind_succ),
							Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(
					context,
					this.parent.activity
							.getString(com.allavel.AppResources.StringResource.str_unbind_failed),
							Toast.LENGTH_SHORT).show();
		}
		// This navigation runs whatever the code was, so both a successful and a failed unbind
		// lead back to UserActivity.
		Intent intent = new Intent();
		intent.setClass(
				this.parent.activity.activity,
				UserActivity.class);
		this.parent.activity.activity.startActivity(intent);
	}
	
	final UnbindClickListener parent;

}
