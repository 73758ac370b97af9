/*
 * Click listener that calls loadNextPage on ShortvideoPaiHangActivity, keeping the items already
 * loaded.
 */
package com.allavel.shortvideo.mv;

import android.view.View;

final class PaiHangMoreDataListener implements View.OnClickListener {
	final ShortvideoPaiHangActivity activity;
	PaiHangMoreDataListener(ShortvideoPaiHangActivity listActivity) {
		activity = listActivity;
	}

	@Override
	public final void onClick(View v) {
		activity.loadNextPage();
	}
}
