package com.jalvatia.view;

import android.os.Message;

import com.jalvatia.exception.PBException;
import com.jalvatia.listener.ResponseListener;

/**
 * Reply of the full-screen ad request: keeps the page for 6 seconds and hands it to the view's
 * handler (arg1 1 = preloaded).
 */
class FullScreenRequestCallback implements ResponseListener {
	final FullScreenAdView view;
	final boolean fromReload;

	FullScreenRequestCallback(FullScreenAdView view, boolean fromReload) {
		this.view = view;
		this.fromReload = fromReload;
	}

	@Override
	public void onReturn(String html) {
		FullScreenAdView.cachedHtml = html;
		if (fromReload) {
			view.displayState = 2;
		}
		Message m = Message.obtain(view.messageHandler, 0);
		m.obj = html;
		m.arg1 = fromReload ? 1 : 0;
		view.messageHandler.sendMessage(m);
	}

	@Override
	public void onReturnError(final PBException exception) {
		FullScreenAdView.cachedHtml = null;
		if (fromReload) {
			view.displayState = 4;
		}
		view.messageHandler.post(new Runnable() {
			@Override
			public void run() {
				if (view.adListener != null) {
					view.adListener.onFailedToReceiveAd(exception);
				}
			}
		});
	}
}
