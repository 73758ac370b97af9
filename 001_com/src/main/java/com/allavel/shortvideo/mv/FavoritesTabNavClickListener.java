/*
 * Click handler that opens FavoritesTabActivity with FLAG_ACTIVITY_CLEAR_TOP, the same way
 * FavoritesNavClickListener does but without logging. Activities above an existing instance in the
 * task are cleared.
 */
package com.allavel.shortvideo.mv;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class FavoritesTabNavClickListener implements View.OnClickListener {

    FavoritesTabNavClickListener(final Activity activity) {
        this.activity = activity;
    }

	@Override
	public final void onClick(View v) {
		Intent i = new Intent();
		i.setClass(activity, FavoritesTabActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(i);
	}

	final Activity activity;

}
