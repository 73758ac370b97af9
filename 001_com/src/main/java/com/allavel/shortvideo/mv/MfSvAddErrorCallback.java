/*
 * When the add task fails, hands MfSvAddErrorToast to the activity's runOnUiThread so the failure
 * toast comes from the UI thread. The exception is ignored.
 */
package com.allavel.shortvideo.mv;

import android.content.Context;

import com.allavel.common.async.ErrorCallback;

final class MfSvAddErrorCallback extends ErrorCallback {
	final SearchActivity owner;
	
	MfSvAddErrorCallback(SearchActivity searchActivity) {
		owner = searchActivity;
	}

	@Override
	public final void onError(Context context, Exception e) {
		owner.runOnUiThread(new MfSvAddErrorToast(this));
	}

}
