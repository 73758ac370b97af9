package com.jalvatia.view;

import com.jalvatia.exception.PBException;
import com.jalvatia.listener.AdListener;

/**
 * Listener of the window the button opened: passes the events on to the button's listener,
 * closes the window and enables the button again when the wall is closed, fails, or takes longer
 * than the button's timeout to appear.
 */
class ViewAdListener implements AdListener {
	final RecommendedButton button;
	final long startTime;

	ViewAdListener(RecommendedButton button, long startTime) {
		this.button = button;
		this.startTime = startTime;
	}

	@Override
	public void onReceiveAd() {
		if (button.adListener != null) {
			button.adListener.onReceiveAd();
		}
	}

	@Override
	public void onFailedToReceiveAd(PBException exception) {
		closeWindow();
		if (button.adListener != null) {
			button.adListener.onFailedToReceiveAd(exception);
		}
	}

	@Override
	public void onPresentScreen() {
		if (System.currentTimeMillis() - startTime > button.timeout) {
			closeWindow();
			if (button.adListener != null) {
				button.adListener.onDismissScreen();
			}
			return;
		}
		if (button.adListener != null) {
			button.adListener.onPresentScreen();
		}
	}

	@Override
	public void onDismissScreen() {
		closeWindow();
		if (button.adListener != null) {
			button.adListener.onDismissScreen();
		}
	}

	@Override
	public void onTouched() {
		if (button.adListener != null) {
			button.adListener.onTouched();
		}
	}

	private void closeWindow() {
		button.destroy();
		button.setEnabled(true);
	}
}
