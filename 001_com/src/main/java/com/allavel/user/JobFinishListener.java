/*
 * Click handler that closes JobActivity by calling finish, without submitting a job choice.
 */
package com.allavel.user;

import android.view.View;

@SuppressWarnings("synthetic-access")
final class JobFinishListener implements View.OnClickListener {

	final JobActivity activity;

	JobFinishListener(JobActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.finish();
	}

}
