/*
 * Shows a generic request-failed toast when the unbind task ends with an exception; the exception
 * itself is not shown.
 */
package com.allavel.user.sms;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.ErrorCallback;

final class UnbindErrorHandler extends ErrorCallback {
	final BindSmsService service;

	UnbindErrorHandler(BindSmsService service) {
		this.service = service;
	}

	public final void onError(Context ctx, Exception ex) {
		Toast.makeText(ctx, "请求失败", Toast.LENGTH_LONG).show();
	}
}
