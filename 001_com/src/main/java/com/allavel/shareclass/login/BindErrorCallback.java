/*
 * Shows a short toast reporting that binding failed because of a network problem whenever the bind
 * task ends in error, using the context the runner passes in.
 */
package com.allavel.shareclass.login;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.ErrorCallback;

final class BindErrorCallback extends ErrorCallback {
	final BindConfirmListener owner;

	BindErrorCallback(BindConfirmListener owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onError(Context context, Exception ex) {
		Toast.makeText(context, "网络问题,绑定失败", Toast.LENGTH_SHORT).show();
		
		return;
	}
	
}
