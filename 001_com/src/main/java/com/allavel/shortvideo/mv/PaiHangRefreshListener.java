package com.allavel.shortvideo.mv;

import android.view.View;

final class PaiHangRefreshListener implements View.OnClickListener {
	final ShortvideoPaiHangActivity activity;
	PaiHangRefreshListener(ShortvideoPaiHangActivity listActivity) {
		activity = listActivity;
	}

	@Override
	public final void onClick(View v) {
		// Clearing before loadNextPage is what sets a refresh apart from the footer and more-data
		// clicks.
		activity.clearItems();
		activity.loadNextPage();
	}
}
