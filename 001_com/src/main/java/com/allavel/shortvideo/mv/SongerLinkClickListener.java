/*
 * Starts SingerInfoActivity when the link is clicked, with the bound singer's name under
 * "singername" and its average under "average".
 */
package com.allavel.shortvideo.mv;

import android.content.Intent;
import android.view.View;

final class SongerLinkClickListener implements View.OnClickListener {

	final SingerInfo info;
	final SongerListActivity activity;
	
	SongerLinkClickListener(SongerListActivity activity, SingerInfo info) {
		this.activity = activity;
		this.info = info;
	}
	
	@Override
	public final void onClick(View view) {
		Intent inent = new Intent();
		inent.setClass(activity, SingerInfoActivity.class);
		inent.putExtra("singername", info.getSingerName());
		inent.putExtra("average", info.getAverage());
		activity.startActivity(inent);
	}
}
