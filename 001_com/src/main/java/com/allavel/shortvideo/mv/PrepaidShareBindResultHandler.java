/*
 * Success callback of the share-bind TaskRunner. It reads the ApiResult that PrepaidShareBindTask
 * stored under UserResult and turns its code into a toast. It opens UserActivity only when the
 * bind succeeded.
 */
package com.allavel.shortvideo.mv;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.allavel.common.async.SuccessCallback;
import com.allavel.user.ApiResult;
import com.allavel.user.UserActivity;
import com.allavel.user.UserService;

import java.util.Map;

final class PrepaidShareBindResultHandler  extends SuccessCallback{
	PrepaidShareBindResultHandler(PrepaidShareBindListener owner){
	  	this.owner = owner;
	}
	@Override
	public final void onSuccess(Context context, Map<String, Object> results) {
		UserService us = UserService.getInstance();
		ApiResult ar = (ApiResult) results.get("UserResult");
		// A null result, for example when the key is absent, shows nothing at all.
		if (ar != null) {
			// Code 1 toasts success and starts UserActivity. Codes 4 and 2 each toast their own
			// failure text, and any other code toasts a generic failure.
			if (ar.getCode() == 1) {
				Toast
						.makeText(owner.owner.owner.activity.context, "绑定成功!",
								Toast.LENGTH_SHORT).show();
				Intent in = new Intent();
				in.setClass(owner.owner.owner.activity.context, UserActivity.class);
				owner.owner.owner.activity.startActivity(in);
			} else if(ar.getCode() == 4) {
				Toast.makeText(owner.owner.owner.activity.context, "您绑定的"+UserService.getShareTypeName(3)+"用户已经被绑定过,绑定失败 !", Toast.LENGTH_SHORT).show();
			} else if(ar.getCode() == 2) {
				Toast.makeText(owner.owner.owner.activity.context, "您已经绑定过该分享,绑定失败", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(owner.owner.owner.activity.context, "绑定失败", Toast.LENGTH_SHORT).show();
			}
		}
	}
	final PrepaidShareBindListener owner;
}
