package com.jalvatia.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.jalvatia.ad.AdConfig;

/**
 * Main-thread handler of the event banner and the full-screen views: message 0 shows a received
 * ad (obj AdConfig for the banner, obj html and arg1 1 = preloaded for the full-screen views).
 */
class MessageHandler extends Handler {
	final EventAdView eventAdView;
	final CustomFullAdView customFullAdView;
	final FullScreenAdView fullScreenAdView;

	MessageHandler(EventAdView view) {
		super(Looper.getMainLooper());
		this.eventAdView = view;
		this.customFullAdView = null;
		this.fullScreenAdView = null;
	}

	MessageHandler(CustomFullAdView view) {
		super(Looper.getMainLooper());
		this.eventAdView = null;
		this.customFullAdView = view;
		this.fullScreenAdView = null;
	}

	MessageHandler(FullScreenAdView view) {
		super(Looper.getMainLooper());
		this.eventAdView = null;
		this.customFullAdView = null;
		this.fullScreenAdView = view;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 0) {
			super.handleMessage(msg);
			return;
		}
		if (eventAdView != null) {
			eventAdView.showWebAd((AdConfig) msg.obj);
		} else if (customFullAdView != null) {
			CustomFullAdView.setAd(customFullAdView, (String) msg.obj, msg.arg1 == 1);
		} else if (fullScreenAdView != null) {
			FullScreenAdView.showHtml(fullScreenAdView, (String) msg.obj, msg.arg1 == 1);
		}
	}
}
