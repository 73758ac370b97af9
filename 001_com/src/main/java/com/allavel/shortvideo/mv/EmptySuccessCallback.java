/*
 * Success callback whose onSuccess ignores the context and the result and does nothing.
 */
package com.allavel.shortvideo.mv;

import android.content.Context;

import com.allavel.common.async.SuccessCallback;

import java.util.Map;

final class EmptySuccessCallback extends SuccessCallback {
	EmptySuccessCallback(ShortvideoTopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Context context, Map<String, Object> result) {
	}

	private ShortvideoTopActivity activity;
}
