/*
 * Navigation-bar click handler that logs the tap and calls onSearchRequested on the stored
 * activity. The activity's own search handling decides what appears.
 */
package com.allavel.shortvideo.mv;

import android.app.Activity;
import android.view.View;

import com.allavel.common.Logger;

final class SearchNavClickListener implements View.OnClickListener {

    SearchNavClickListener(final Activity activity) {
        this.activity = activity;
    }

	@Override
	public final void onClick(View v) {
		Logger.verbose("NavigationBar", "invoking search");
		activity.onSearchRequested();
	}

	final Activity activity;

}
