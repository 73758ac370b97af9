/*
 * Click listener that finishes the user search activity when its back button is tapped.
 */
package com.allavel.user.friends;

import android.view.View;

final class SearchUserBackListener implements View.OnClickListener {
	final SearchUserActivity activity;

	SearchUserBackListener(SearchUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
