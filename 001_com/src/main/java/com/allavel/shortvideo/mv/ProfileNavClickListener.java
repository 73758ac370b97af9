/*
 * Navigation-bar click handler for the profile entry. It logs the tap and starts
 * DownloadServiceActivity from the stored activity with a plain explicit intent.
 */
package com.allavel.shortvideo.mv;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.allavel.common.Logger;

final class ProfileNavClickListener implements View.OnClickListener {

    ProfileNavClickListener(final Activity activity) {
        this.activity = activity;
    }

	@Override
	public final void onClick(View v) {
		Logger.verbose("NavigationBar", "invoking profile");
		
		Intent intent = new Intent();
		intent.setClass(activity, DownloadServiceActivity.class);
		
		activity.startActivity(intent);
	}

	final Activity activity;

}
