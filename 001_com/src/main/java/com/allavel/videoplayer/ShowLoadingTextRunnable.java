/*
 * Sets the request_resourcename text view to "加载中... ", doing nothing when the layout has no such
 * view.
 */
package com.allavel.videoplayer;

import android.widget.TextView;

import com.allavel.AppResources.IdResource;

final class ShowLoadingTextRunnable implements Runnable {
	final KanbaVideoPlayerActivity activity;

	ShowLoadingTextRunnable(KanbaVideoPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		TextView textView = (TextView) activity
				.findViewById(IdResource.request_resourcename);
		if (textView != null)
			textView.setText("加载中... ");
	}
}
