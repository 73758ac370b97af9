/*
 * Click handler for a job entry. The clicked view's tag, turned into a string, is the value passed
 * to JobActivity.submitJob.
 */
package com.allavel.user;

import android.view.View;

@SuppressWarnings("synthetic-access")
final class JobItemClickListener implements View.OnClickListener {

	final JobActivity activity;

	JobItemClickListener(JobActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		final String value = v.getTag().toString();
		this.activity.submitJob(value);
	}

}
