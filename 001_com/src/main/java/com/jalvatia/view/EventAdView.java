/*
 * Shows event-triggered ads in a centred RelativeLayout, either as HTML in a WebView or, when the
 * config counts other SDKs, as an AdMob banner. loadAd allows one network request per 16 s across
 * all instances: within that window it reuses the static cachedAd or schedules a retry.
 * sendRequest posts only while the request's activity is on top, and the reply goes to
 * EventAdResponseListener. showAd caches the config and, for HTML ads, sends it as message 0 to
 * MessageHandler. showWebAd builds the WebView and schedules HideAdTask, which hideAd cancels.
 */
package com.jalvatia.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.jalvatia.JalvaTia;
import com.jalvatia.ad.AdConfig;
import com.jalvatia.exception.PBException;
import com.jalvatia.listener.AdListener;
import com.jalvatia.log.DeviceUtils;
import com.jalvatia.request.EventAdRequest;

public class EventAdView extends RelativeLayout
{
	private JalvaTia jalvaTia = null;
	Context context = null;
	WebView webView = null;
	AdListener adListener = null;
	AdView adMobView = null;
	/**
	 * A MessageHandler bound to this view, created in each constructor before init.
	 */
	Handler handler = null;
	/**
	 * Pending auto-hide runnable, kept so hideAd can cancel it before it fires.
	 */
	Runnable hideTask = null;
	boolean shown = false;
	/**
	 * Display time in seconds; setDisplayInterval enforces a minimum of 30, and server mode uses
	 * the config's interval instead.
	 */
	int displayInterval = Integer.MAX_VALUE;
	/**
	 * Static, so the 16 s throttle applies to every instance together.
	 */
	private static long lastLoadTime = 0L;
	static AdConfig cachedAd = null;
	/**
	 * Coordinates of the last ACTION_DOWN, used to recognise a tap on release.
	 */
	float touchDownX = -1F;
	float touchDownY = -1F;
	View.OnKeyListener keyListener = new WebKeyListener(this);

	public EventAdView(Context context) {
		super(context);
		handler = new MessageHandler(this);
		init(context);
	}

	public EventAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		handler = new MessageHandler(this);
		init(context);
	}

	public EventAdView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		handler = new MessageHandler(this);
		init(context);
	}

	/**
	 * Lays the view out centred in its RelativeLayout parent with no padding and no margins.
	 */
	private void init(Context context) {

		jalvaTia = JalvaTia.getInstance();
		this.context = context;
		setPadding(0, 0, 0, 0);
		int paddingLeft = 0;
		int paddingTop = 0;
		int paddingRight = 0;
		int paddingBottom = 0;
		ViewGroup.MarginLayoutParams mp = new ViewGroup.MarginLayoutParams(0,
				0);
		mp.setMargins(paddingLeft, paddingTop, paddingRight, paddingBottom);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mp);
		params.setMargins(paddingLeft, paddingTop, paddingRight, paddingBottom);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		setLayoutParams(params);
	}

	void showAd(AdConfig config) {
		final String type = config.getSize();
		// A config without a size is ignored entirely and is not cached.
		if (TextUtils.isEmpty(type))
			return;
		cachedAd = config;
		int loadCount = config.getOtherSdkCount();
		// A count of zero means an HTML ad: receipt is announced and the config travels as message
		// 0 to the Handler.
		if (loadCount == 0) {

			if (adListener != null)
				handler.post(new ReceiveAdNotifier(this));
			Message msg = Message.obtain(handler, 0);
			msg.obj = config;
			handler.sendMessage(msg);
		} else {
			int thisDisplayInterval = displayInterval;
			if (JalvaTia.getInstance().isServerMode()) {
				thisDisplayInterval = config.getActionControl().getRequestInterval();
			}
			try {
				// Checks that the AdMob classes are present; if they are missing, the failure is
				// logged and reported as -400.
				Class.forName("com.google.ads.AdView");
			} catch (ClassNotFoundException localClassNotFoundException) {
				Log.e("EventAdView",
						"Google AdMob jar is not in project dependency,make sure you have put it in.");
				if (adListener != null)
					adListener.onFailedToReceiveAd(new PBException(-400));
				return;
			}
			// The AdMob banner is built only when the context is an Activity; large or bigger
			// screens get a leaderboard, others a standard banner.
			if (context instanceof Activity) {
				removeAllViews();
				if (DeviceUtils.isLayoutSizeAtLeastLarge(context)) {
					adMobView = new AdView((Activity) context,
							AdSize.IAB_LEADERBOARD, JalvaTia.getInstance()
									.getAdMobID());
				} else {
					adMobView = new AdView((Activity) context, AdSize.BANNER,
							JalvaTia.getInstance().getAdMobID());
				}
				addView(adMobView);
				setVisibility(View.VISIBLE);
				AdRequest request = new AdRequest();
				adMobView
						.setAdListener(new AdMobAdListener(this, thisDisplayInterval));
				adMobView.loadAd(request);
			}

		}

	}

	private void sendRequest(EventAdRequest adRequest) {

		// A null activity always sends; otherwise the request is sent only when that activity is
		// on top.
		Activity activity = adRequest.getActivity();
		if (activity == null
				|| DeviceUtils.isTopActivity(activity,
						activity.getComponentName()))
			jalvaTia.request(adRequest, "POST", new EventAdResponseListener(this));
	}

	final void showWebAd(AdConfig config) {
		webView = new WebView(context);
		String size = config.getSize();
		RelativeLayout.LayoutParams params;
		if (!TextUtils.isEmpty(size)) {
			// Size has the form WxH in pixels, e.g. "320x50" gives a 320 by 50 view; an empty size
			// falls back to wrap-content (-2).
			String[] dimensions = size.split("x");
			int width = Integer.parseInt(dimensions[0]);
			int height = Integer.parseInt(dimensions[1]);
			params = new RelativeLayout.LayoutParams(width, height);
		} else {
			params = new RelativeLayout.LayoutParams(-2, -2);
		}
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		params.setMargins(0, 0, 0, 0);
		webView.setLayoutParams(params);
		webView.setBackgroundColor(0);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);
		webView.setScrollbarFadingEnabled(false);
		EventWebViewClient client = new EventWebViewClient(this);
		webView.setWebViewClient(client);
		webView.setOnKeyListener(keyListener);
		webView.setWebChromeClient(new AdChromeClient(this));
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		settings.setPluginState(WebSettings.PluginState.ON);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		// Only the body of the first data item is shown, with the config's domain as its base URL.
		webView.loadDataWithBaseURL(config.getDomain(),
				config.getDataItems()[0].getBody(), "text/html", "utf-8", null);
		addView(webView, params);
		setVisibility(View.VISIBLE);
		shown = true;
		if (adListener != null)
			adListener.onPresentScreen();
		hideTask = new HideAdTask(this);
		// Converts seconds to milliseconds, e.g. 45 s gives a 45000 ms hide delay.
		int delay = (JalvaTia.getInstance().isServerMode() ? config
				.getActionControl().getRequestInterval() : displayInterval) * 1000;
		// a negative delay (e.g. after overflow) keeps the ad up indefinitely
		int postDelay = delay < 0 ? Integer.MAX_VALUE : delay;
		handler.postDelayed(hideTask, postDelay);
	}

	/**
	 * Cancels any pending auto-hide first so a stale task cannot run after the ad is gone.
	 */
	final void hideAd() {
		if (hideTask != null) {
			handler.removeCallbacks(hideTask);
			hideTask = null;
		}
		if (webView != null) {
			webView.setVisibility(View.GONE);
			webView = null;
		}
		shown = false;
		setVisibility(View.GONE);
	}

	public void destroy() {
		hideAd();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchDownX = event.getX();
			touchDownY = event.getY();
			break;

		case MotionEvent.ACTION_UP:
			// A tap counts only if release is at exactly the press coordinates; the event is
			// passed on to children either way.
			if (event.getX() == touchDownX && event.getY() == touchDownY) {
				if (adListener != null)
					adListener.onTouched();
			}

		default:
			break;
		}
		return super.dispatchTouchEvent(event);
	}

	public boolean isShowing() {
		return shown;
	}

	public void loadAd(EventAdRequest adRequest) {
		if (android.os.Build.VERSION.SDK_INT < 10) {
			if (adListener != null)
				handler.post(new UnsupportedSdkNotifier(this));
		} else {
			long loadTime = System.currentTimeMillis();
			// Within 16 s of the last sent request, a cached ad with error code 0 is shown again;
			// otherwise the same request is retried after another 16 s.
			if (loadTime - lastLoadTime < 16000) {
				if (cachedAd != null && cachedAd.getErrorCode() == 0) {
					showAd(cachedAd);
					return;
				} else {
					handler.postDelayed(new DelayedLoadTask(this, adRequest), 16000);
					return;
				}
			}
			// The throttle clock moves only when a request is actually sent.
			lastLoadTime = loadTime;
			sendRequest(adRequest);
		}

	};

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void setDisplayInterval(int secondes) {
		// Values below 30 are raised to 30, e.g. 10 becomes 30 while 60 stays 60.
		displayInterval = secondes < 30 ? 30 : secondes;
	}

	public void stop() {
		if (webView != null)
			webView.stopLoading();
	}

}
