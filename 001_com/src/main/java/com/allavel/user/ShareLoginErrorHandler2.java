/*
 * Error callback for ShareLoginTask2 that only shows a short share-failure toast. Unlike the list
 * handler, it opens no other screen.
 */
package com.allavel.user;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.ErrorCallback;

final class ShareLoginErrorHandler2 extends ErrorCallback {
	final ShareCredentialDialogListener dialogListener;

	ShareLoginErrorHandler2(ShareCredentialDialogListener dialogListener) {
		this.dialogListener = dialogListener;
	}

	public final void onError(Context context, java.lang.Exception ex) {
		Toast.makeText(context, "网络问题,分享失败", Toast.LENGTH_SHORT).show();
	}
}
