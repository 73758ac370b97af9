/*
 * When the name-loading task succeeds, this callback ignores the result map and starts a
 * PostMessageThread, which sends addFormNames to handler2 as message 2.
 */
package com.allavel.shortvideo.mv;

import android.content.Context;

import com.allavel.common.async.SuccessCallback;

import java.util.Map;

final class BuildListSuccessCallback extends SuccessCallback {
	
	final ShortvideoActivity activity;

	BuildListSuccessCallback(ShortvideoActivity mvActivity) {
		activity = mvActivity;
	}

	@Override
	public final void onSuccess(Context paramContext,
			Map<String, Object> paramMap) {
		new PostMessageThread(this).start();
	}
}
