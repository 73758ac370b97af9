/*
 * Interprets the result of the "kaixin" binding task, read from the "UserResult" entry that
 * KaixinLoginTask puts into the task bundle. Code 1 toasts success and opens UserActivity, and
 * codes 4 and 2 report the two already-bound cases. Any other code shows a generic failure, and a
 * missing result shows nothing.
 */
package com.allavel.shareclass;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.allavel.common.async.SuccessCallback;
import com.allavel.user.ApiResult;
import com.allavel.user.UserActivity;
import com.allavel.user.UserService;

import java.util.Map;

final class BindSuccessCallback extends SuccessCallback {
	final BindKaixinClickListener owner;

	BindSuccessCallback(BindKaixinClickListener p1) {
		owner = p1;
	}

	@Override
	public final void onSuccess(Context ctx, Map<String, Object> bundle) {
		UserService userService = UserService.getInstance();
		ApiResult apiResult = (ApiResult) bundle.get("UserResult");
		if (apiResult != null) {
			if (apiResult.getCode() == 1) {
				// The activity is reached through three owner hops: the bind listener, then the
				// share-type listener, then its ShareHelper.
				Toast.makeText(owner.owner.owner.activity, "绑定成功!",
						0).show();

				Intent intent = new Intent();
				intent.setClass(owner.owner.owner.activity, UserActivity.class);
				owner.owner.owner.activity.startActivity(intent);
			} else if (apiResult.getCode() == 4) {
				Toast.makeText(
						owner.owner.owner.activity,
						"您绑定的"
								+ userService.getShareTypeName(3) + "用户已经被绑定过,绑定失败 !",
						0).show();
			} else if (apiResult.getCode() == 2) {
				Toast.makeText(
						owner.owner.owner.activity,
						"您已经绑定过该分享,绑定失败", 0).show();
			} else {
				Toast.makeText(owner.owner.owner.activity,
						"绑定失败", 0).show();
			}
		}
	}
}
