package com.jalvatia.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Pauses the banner's requests while the screen is off and resumes them once the user unlocks.
 */
class ScreenReceiver extends BroadcastReceiver {
	final FixedAdView view;

	ScreenReceiver(FixedAdView view) {
		this.view = view;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (Intent.ACTION_SCREEN_OFF.equals(action)) {
			view.keyguardCheck = false;
		} else if (Intent.ACTION_SCREEN_ON.equals(action)) {
			if (!FixedAdView.isScreenLocked(view)) {
				view.keyguardCheck = true;
			}
		} else if (Intent.ACTION_USER_PRESENT.equals(action)) {
			view.keyguardCheck = true;
			if (!view.destroyed && view.request != null) {
				FixedAdView.scheduleDisplay(view, 1);
			}
		}
	}
}
