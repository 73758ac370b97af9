/*
 * Error callback for the bind task that ignores the failure, so the user sees no message.
 */
package com.allavel.user;

import android.content.Context;

import com.allavel.common.async.ErrorCallback;

final class BindErrorCallback2 extends ErrorCallback {
	
	final BindClickListener2 listener;
	
	BindErrorCallback2(BindClickListener2 listener) {
		this.listener = listener;
	}
	
	@Override
	public final void onError(Context c, Exception e) {
		//do nothing
	}
}
