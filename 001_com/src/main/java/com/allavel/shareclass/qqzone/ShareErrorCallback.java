/*
 * Error callback for QqShare's runner. Any exception from this package's ShareTask shows one short
 * retry toast on the activity given at construction, not on the passed context.
 */
package com.allavel.shareclass.qqzone;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.ErrorCallback;

final class ShareErrorCallback extends ErrorCallback {

	final QqShare owner;
	final Activity activity;

	ShareErrorCallback(QqShare qqshare, Activity activity) {
		super();
		owner = qqshare;
		this.activity = activity;
	}

	@Override
	public final void onError(Context context, Exception e) {
		 Toast.makeText(activity, "分享失败,请重试.", Toast.LENGTH_SHORT).show();
	}
}
