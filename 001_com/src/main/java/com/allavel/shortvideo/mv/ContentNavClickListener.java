/*
 * Navigation-bar click handler. It logs the tap, then starts ShortvideoTabActivity from the
 * activity it was built with, using a plain explicit intent with no flags or extras.
 */
package com.allavel.shortvideo.mv;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.allavel.common.Logger;

final class ContentNavClickListener implements View.OnClickListener {

	ContentNavClickListener(final Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Logger.verbose("NavigationBar", "invoking content");
		Intent intent = new Intent();

		intent.setClass(activity, ShortvideoTabActivity.class);
		activity.startActivity(intent);
	}

	final Activity activity;

}
