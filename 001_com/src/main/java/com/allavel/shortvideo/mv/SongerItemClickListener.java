/*
 * Opens SingerInfoActivity for the SingerInfo this listener was built with, sending the singer's
 * name as "singername" and the average as the int extra "average".
 */
package com.allavel.shortvideo.mv;

import android.content.Intent;
import android.view.View;

final class SongerItemClickListener implements View.OnClickListener {
	
	final SongerListActivity activity;
	final SingerInfo info;
	
	SongerItemClickListener(SongerListActivity activity, SingerInfo info) {
		this.activity = activity;
		this.info = info;
	}
	
	@Override
	public final void onClick(View v) {
		
		Intent inent = new Intent();
		inent.setClass(this.activity, SingerInfoActivity.class);
		inent.putExtra("singername", info.getSingerName());
		inent.putExtra("average", info.getAverage());
		this.activity.startActivity(inent);
	}
}
