/*
 * Click listener that calls loadPage(1) on ShortvideoActivity on every click.
 */
package com.allavel.shortvideo.mv;

import android.view.View;

final class MoreDataClickListener implements View.OnClickListener {
	final ShortvideoActivity activity;

	MoreDataClickListener(ShortvideoActivity shortvideoActivity) {
		activity = shortvideoActivity;
	}

	@Override
	public final void onClick(View v) {
		activity.loadPage(1);
	}
}
