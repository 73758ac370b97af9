package com.jalvatia.view;

import android.os.Message;

import com.jalvatia.exception.PBException;
import com.jalvatia.listener.ResponseListener;

/**
 * Reply of the full-screen ad request: keeps the page for 6 seconds and hands it to the view's
 * handler (arg1 1 = preloaded).
 */
class FullAdCallback implements ResponseListener {
	final CustomFullAdView view;
	final boolean preload;

	FullAdCallback(CustomFullAdView view, boolean preload) {
		this.view = view;
		this.preload = preload;
	}

	@Override
	public void onReturn(String html) {
		CustomFullAdView.cachedHtml = html;
		if (preload) {
			view.showState = 2;
		}
		Message message = Message.obtain(view.handler, 0);
		message.obj = html;
		message.arg1 = preload ? 1 : 0;
		view.handler.sendMessage(message);
	}

	@Override
	public void onReturnError(final PBException exception) {
		CustomFullAdView.cachedHtml = null;
		if (preload) {
			view.showState = 4;
		}
		view.handler.post(new Runnable() {
			@Override
			public void run() {
				if (view.adListener != null) {
					view.adListener.onFailedToReceiveAd(exception);
				}
			}
		});
	}
}
