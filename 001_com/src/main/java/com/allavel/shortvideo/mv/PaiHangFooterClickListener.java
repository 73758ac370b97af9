/*
 * Click listener that calls loadNextPage on ShortvideoPaiHangActivity, like
 * PaiHangMoreDataListener and without clearing items first.
 */
package com.allavel.shortvideo.mv;

import android.view.View;

final class PaiHangFooterClickListener implements View.OnClickListener{
	
	final ShortvideoPaiHangActivity activity;
	
	PaiHangFooterClickListener(ShortvideoPaiHangActivity listActivity) {
		super();
		activity = listActivity;
	}

	@Override
	public final void onClick(View v) {
		activity.loadNextPage();
	}
}
