/*
 * Opens PrepaidActivity with DownloadServiceActivity's static prepaidUrl as the "url" extra. When
 * the activity sits inside a parent activity, the parent is used as the intent's context.
 */
package com.allavel.shortvideo.mv;

import android.content.Intent;
import android.view.View;

final class PrepaidClickListener implements View.OnClickListener {

	final DownloadServiceActivity activity;
	
	PrepaidClickListener(DownloadServiceActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		
		Intent intent = new Intent();
		if (activity.getParent() != null) {
			intent.setClass(activity.getParent(), PrepaidActivity.class);
		} else {
			intent.setClass(activity, PrepaidActivity.class);
		}
		activity.startActivity(intent.putExtra("url", DownloadServiceActivity.prepaidUrl));
	}

}
