/*
 * Success callback that ignores its context and extra info and only makes the download activity
 * refresh its task list.
 */
package com.allavel.shortvideo.mv;

import android.content.Context;

import com.allavel.common.async.SuccessCallback;

import java.util.Map;

final class RefreshCallback2 extends SuccessCallback {

	final DownloadServiceActivity activity;
	RefreshCallback2(DownloadServiceActivity activity) {
		this.activity=activity;
	}
	@Override
	public void onSuccess(Context context, Map<String, Object> extraInfo) {
		activity.refreshTasks();
	}


}
