/*
 * Click listener that finishes the opinion feedback activity it was built with, closing that
 * screen.
 */
package com.allavel.other;

import android.view.View;

final class FeedbackFinishListener implements View.OnClickListener {
	final KSUserOpinionFeedActivity activity;

	FeedbackFinishListener(KSUserOpinionFeedActivity owner) {
		activity = owner;
	}

	public final void onClick(android.view.View v) {
		activity.finish();
	}
}
