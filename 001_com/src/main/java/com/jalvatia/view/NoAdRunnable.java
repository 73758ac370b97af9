package com.jalvatia.view;

import android.view.View;

/**
 * Drops the recommendation wall's page when there is no ad to show.
 */
class NoAdRunnable implements Runnable {
	final RecommendedView view;

	NoAdRunnable(RecommendedView view) {
		this.view = view;
	}

	@Override
	public void run() {
		if (view.webView != null) {
			view.webView.stopLoading();
			view.webView = null;
			view.setVisibility(View.GONE);
		}
	}
}
