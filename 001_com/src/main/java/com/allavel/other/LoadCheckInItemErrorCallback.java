/*
 * Error callback that shows the exception's message as a long toast in the given context, without
 * touching the stored activity.
 */
package com.allavel.other;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.ErrorCallback;

final class LoadCheckInItemErrorCallback extends ErrorCallback {
	LoadCheckInItemErrorCallback(CheckInActivity outer){
		this.activity = outer;
	}
	@Override
	public final void onError(Context context, Exception ex) {
		Toast.makeText(context, ex.getMessage(), Toast.LENGTH_LONG).show();
	}
	
	final CheckInActivity activity;
}
