/*
 * Shows whether a follow request worked. A trimmed "result" equal to "ok" in any letter case gives
 * a success toast; anything else, including an empty string, gives a failure toast.
 */
package com.allavel.user.friends;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.SuccessCallback;

import java.util.Map;

final class AddFriendSuccessCallback extends SuccessCallback {
	final AddFriendDetailActivity activity;

	AddFriendSuccessCallback(AddFriendDetailActivity activity) {
		this.activity = activity;
	}


	@Override
	public final void onSuccess(Context ctx,Map<String, Object> result) {
		String jsonStr = (String) result.get("result");

		if ("ok".equalsIgnoreCase(jsonStr.trim())) {
			Toast.makeText(ctx, "关注成功", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(ctx, "关注失败", Toast.LENGTH_SHORT).show();
		}
	}
}
