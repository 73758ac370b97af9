/*
 * Success callback for ShareListTask. A non-null res shows a success toast and null shows a
 * failure toast. In both cases UserService then opens the main screen.
 */
package com.allavel.user;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.SuccessCallback;

import java.util.Map;

final class ShareListResultHandler extends SuccessCallback {

	final ShareListActivity activity;

	ShareListResultHandler(ShareListActivity that) {
		this.activity = that;
	}

	public final void onSuccess(Context context, Map<String, Object> data) {
		String result = (String) data.get("res");
		if (result != null)
			Toast.makeText(context, "分享成功",
					0).show();
		else {
			Toast.makeText(context, "分享失败",
					0).show();
		}

		UserService.getInstance().openMainScreen(context);
	}
}
