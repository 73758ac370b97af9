/*
 * Success callback for ShareBindTask: it branches on the ApiResult code, and every branch shows a
 * toast and finishes the authorizing activity.
 */
package com.allavel.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.allavel.common.async.SuccessCallback;

import java.util.Map;

final class ShareBindSuccessHandler extends SuccessCallback {

	ShareBindSuccessHandler(ShareBindCallback owner, Activity activity) {
		this.owner = owner;
		this.activity = activity;
	}

	@Override
	public final void onSuccess(Context context, Map data) {
		UserService shareSerivce = UserService.getInstance();
		ApiResult apiResult = (ApiResult)data.get("UserResult");
		if (apiResult.getCode() == 1) {
			Toast.makeText(context, "绑定成功!", Toast.LENGTH_SHORT).show();
			// On success the share sync runs first, and then the callback activity, named by a
			// class string, is started from the WeiboWebViewActivity.
			owner.activity.bindSyncShare();
			
			Intent intent = new Intent();
			intent.setClassName(context, owner.activity.callbackActivity);
			owner.activity.startActivity(intent);
			activity.finish();
		}else if (apiResult.getCode() == 4) {//已经被绑定过
			Toast.makeText(context, "您绑定的" + UserService.getShareTypeName(owner.shareType) + "已经被绑定过,绑定失败 !", Toast.LENGTH_SHORT).show();
			activity.finish();
		}else if (apiResult.getCode() == 2) {
			Toast.makeText(context, "您已经绑定过该分享,绑定失败", Toast.LENGTH_SHORT).show();
			activity.finish();
		}else {
			Toast.makeText(context, "绑定失败", Toast.LENGTH_SHORT).show();
			activity.finish();
		}
	}

	final ShareBindCallback owner;
	final Activity activity;
}
