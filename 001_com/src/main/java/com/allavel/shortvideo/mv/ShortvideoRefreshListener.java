/*
 * Click listener that calls refreshList on ShortvideoActivity on every click.
 */
package com.allavel.shortvideo.mv;

import android.view.View;

final class ShortvideoRefreshListener implements View.OnClickListener {
	final ShortvideoActivity activity;

	ShortvideoRefreshListener(ShortvideoActivity mvActivity) {
		activity = mvActivity;
	}

	@Override
	public final void onClick(View v) {
		activity.refreshList();
	}
}
