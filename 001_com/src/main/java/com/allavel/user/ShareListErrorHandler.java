/*
 * Error callback for ShareListTask. It shows a short share-failure toast and then opens the main
 * screen, so the user leaves the share list either way.
 */
package com.allavel.user;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.ErrorCallback;

final class ShareListErrorHandler extends ErrorCallback {

	final ShareListActivity activity;

	ShareListErrorHandler(ShareListActivity that) {
		this.activity = that;
	}

	@Override
	public final void onError(Context context, java.lang.Exception ex) {
		Toast.makeText(context, "网络问题,分享失败",
				0).show();

		UserService.getInstance().openMainScreen(context);
	}
}
