/*
 * Navigation-bar click handler that logs the tap and opens FavoritesTabActivity from the stored
 * activity.
 */
package com.allavel.shortvideo.mv;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.allavel.common.Logger;

final class FavoritesNavClickListener implements View.OnClickListener {

	FavoritesNavClickListener(final Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Logger.verbose("NavigationBar", "invoking favorites");
		Intent intent = new Intent();
		intent.setClass(activity, FavoritesTabActivity.class);
		// With FLAG_ACTIVITY_CLEAR_TOP, Android finishes any activities above an existing
		// FavoritesTabActivity in the task, so repeated taps do not keep stacking screens on top
		// of it.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);		
	}

	final Activity activity;

}
