/*
 * Interprets the ApiResult that BindTask stores under "UserResult". Code 1 means the bind worked,
 * so automatic sharing is switched on and callbackActivity is opened. Codes 4 and 2, and any other
 * code, each get their own failure toast, and every branch finishes the hosting activity.
 */
package com.allavel.shareclass.sina;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.allavel.common.async.SuccessCallback;
import com.allavel.user.ApiResult;
import com.allavel.user.UserService;

import java.util.Map;

final class BindSuccessHandler extends SuccessCallback {
	final BindShareCallback outer;
	final Activity activity;

	BindSuccessHandler(
			BindShareCallback outer,
			Activity activity
			) {
		this.outer = outer;
		this.activity = activity;
	}

	@Override
	public final void onSuccess(Context context, Map<String, Object> result) {
		UserService userService = UserService.getInstance();
		// BindTask puts its ApiResult under this key on each run before returning, which is what
		// makes this cast hold.
		ApiResult apiResult = (ApiResult) result.get("UserResult");
		if (apiResult.getCode() == 1) {
			Toast.makeText(context, "绑定成功!", Toast.LENGTH_SHORT)
					.show();
			outer.login.bindSyncShare();
			final Intent intent = new Intent();
			intent.setClassName(context, outer.login.callbackActivity);
			outer.login.startActivity(intent);
			activity.finish();
		} else if (apiResult.getCode() == 4) {
			Toast.makeText(
					context,
					"您绑定的"
							+ UserService
									.getShareTypeName(outer.shareType)
							+ "已经被绑定过,绑定失败 !", Toast.LENGTH_SHORT)
					.show();
			activity.finish();
		} else if (apiResult.getCode() == 2) {
			Toast.makeText(context, "您已经绑定过该分享,绑定失败",
					Toast.LENGTH_SHORT).show();
			activity.finish();
		} else {
			Toast.makeText(context, "绑定失败", Toast.LENGTH_SHORT).show();
			activity.finish();
		}
	}
}
