/*
 * Click listener that calls loadData on ShortvideoPaiHangListActivity on every click.
 */
package com.allavel.shortvideo.mv;

import android.view.View;

final class RankListActionClickListener implements View.OnClickListener {
	
	final ShortvideoPaiHangListActivity activity;
	
	RankListActionClickListener(ShortvideoPaiHangListActivity listActivity) {
		activity = listActivity;
	}

	@Override
	public final void onClick(View v) {
		activity.loadData();
	}
}
