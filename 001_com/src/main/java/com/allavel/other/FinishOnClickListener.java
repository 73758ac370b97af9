package com.allavel.other;

import android.view.View;

/**
 * Closes the check-in screen on click.
 */
final class FinishOnClickListener implements View.OnClickListener {
	final CheckInActivity activity;

	FinishOnClickListener(CheckInActivity outer) {
		this.activity = outer;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
