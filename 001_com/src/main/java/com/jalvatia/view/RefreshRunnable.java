package com.jalvatia.view;

/**
 * Redraws the button with its new badge.
 */
class RefreshRunnable implements Runnable {
	final RecommendedButton button;

	RefreshRunnable(RecommendedButton button) {
		this.button = button;
	}

	@Override
	public void run() {
		button.invalidate();
	}
}
