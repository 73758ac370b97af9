/*
 * Success callback with an empty body: it takes no action on the context or the result map.
 */
package com.allavel.shortvideo.mv;

import android.content.Context;

import com.allavel.common.async.SuccessCallback;

import java.util.Map;

final class FetchInfoErrorCallback extends SuccessCallback {
	
	final ShortvideoActivity activity;
	
	FetchInfoErrorCallback(ShortvideoActivity mvActivity) {
		activity = mvActivity;
	}

	@Override
	public final void onSuccess(Context paramContext, Map<String, Object> paramMap) {
	}
}
