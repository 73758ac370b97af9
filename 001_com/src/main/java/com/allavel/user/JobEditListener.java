/*
 * Click handler that opens JobActivity from ModifyUserActivity with an explicit intent, using the
 * owner's activity field as the context.
 */
package com.allavel.user;

import android.content.Intent;
import android.view.View;

@SuppressWarnings("synthetic-access")
final class JobEditListener implements View.OnClickListener {

	final ModifyUserActivity activity;

	JobEditListener(ModifyUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(this.activity.activity, JobActivity.class);
		this.activity.startActivity(intent);
	}

}
