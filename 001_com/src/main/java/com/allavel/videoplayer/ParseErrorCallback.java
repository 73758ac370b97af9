/*
 * Error callback for a failed parse: whatever the exception, it shows the parse-failure string
 * through updateTextOnUiThread, and the exception is neither inspected nor logged.
 */
package com.allavel.videoplayer;

import android.content.Context;

import com.allavel.common.async.ErrorCallback;
import com.allavel.AppResources.StringResource;

/**
 * 解析异常处理
 */
final class ParseErrorCallback extends ErrorCallback {
	final KanbaVideoPlayerActivity activity;

	ParseErrorCallback(KanbaVideoPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onError(Context ctx, Exception err) {
		this.activity.updateTextOnUiThread(this.activity
				.getString(StringResource.flvcat_exception_parsefail));
	}
}
