package com.allavel.shortvideo.mv;

import android.content.Context;

import com.allavel.common.async.SuccessCallback;

import java.util.Map;

/**
 * After a download task was deleted, refreshes the list and then updates the views on the
 * activity reached through the listener chain.
 */
final class ExchangeRefreshCallback extends SuccessCallback {
	ExchangeRefreshCallback(DownloadDeleteTask dcl) {
		this.outer = dcl;
	}

	final DownloadDeleteTask outer;

	@Override
	public final void onSuccess(Context context, Map<String, Object> params) {
		this.outer.outer.listener.outer.refreshTasks();
		this.outer.outer.listener.outer.refreshViews();
	}
}
