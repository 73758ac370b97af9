/*
 * Error callback for the unbind task. It only shows a short toast blaming the network for the
 * failed unbind and does not inspect the exception.
 */
package com.allavel.user;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.ErrorCallback;

final class UnbindErrorHandler extends ErrorCallback {
	
	UnbindErrorHandler(UnbindClickListener dmb) {
		this.parent = dmb;
	}

	@Override
	public void onError(Context context, Exception e) {
		Toast.makeText(context,
				"网络问题,解绑失败", Toast.LENGTH_SHORT)
				.show();
	}

	final UnbindClickListener parent;

}
