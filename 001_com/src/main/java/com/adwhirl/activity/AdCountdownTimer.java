/*
 * Closes the full-screen ad activity once its time runs out, ticking every 1000 ms but doing no
 * work per tick.
 */
package com.adwhirl.activity;

import android.os.CountDownTimer;

import com.adwhirl.handler.MessageDispatcher;

final class AdCountdownTimer extends CountDownTimer {
	final KuaishouFullAdActivity activity;

	AdCountdownTimer(KuaishouFullAdActivity activity,long millisInFuture) {
		super(millisInFuture, 1000L);
		this.activity = activity;
	}

	@Override
	public final void onFinish() {
		activity.finish();
		// Runs after finish and sends message 1 to MessageDispatcher.callback, which must already
		// be set.
		MessageDispatcher.dispatchMessage();
	}

	@Override
	public final void onTick(long millisUntilfinished) {

	}
}
