/*
 * Reports a failed account-binding task to the user with a short network-failure toast; the
 * exception itself is neither logged nor inspected.
 */
package com.allavel.shareclass;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.ErrorCallback;

final class BindErrorCallback extends ErrorCallback {
	final BindKaixinClickListener owner;

	BindErrorCallback(BindKaixinClickListener p1) {
		owner = p1;
	}

	@Override
	public final void onError(Context ctx, Exception e) {
		Toast.makeText(ctx, "网络问题,绑定失败", Toast.LENGTH_SHORT).show();
	}
}
