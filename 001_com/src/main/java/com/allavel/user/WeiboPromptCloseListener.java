/*
 * Close handler that runs WeiboPromptActivity.bindSyncShare with the prompt screen and then
 * finishes that screen.
 */
package com.allavel.user;

import android.view.View;

final class WeiboPromptCloseListener implements android.view.View.OnClickListener {

	WeiboPromptCloseListener(WeiboPromptActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		WeiboPromptActivity.bindSyncShare(activity);
		activity.finish();
	}

	final WeiboPromptActivity activity;
}
