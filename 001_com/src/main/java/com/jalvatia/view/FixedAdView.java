/*
 * Shows a banner ad that keeps refreshing itself on a Handler timer. loadAd stores the request and
 * checks whether the request's activity is on top. It limits real requests to one per 16 seconds
 * across all instances through the static lastRequestTime and cachedAd, and otherwise passes the
 * request to the JalvaTia singleton with a FixedAdListener. showAdMobAd renders a result through
 * an AdMob AdView, and showHtmlAd renders it by loading HTML into one of two WebViews; both then
 * call updateIntervals and scheduleRefresh, which queue the next cycle. destroy cancels both
 * posted tasks and drops the WebViews.
 */
package com.jalvatia.view;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.jalvatia.JalvaTia;
import com.jalvatia.ad.AdConfig;
import com.jalvatia.ad.ActionControl;
import com.jalvatia.listener.AdListener;
import com.jalvatia.log.DeviceUtils;
import com.jalvatia.request.FixedAdRequest;

/**
 * 定时刷新的广告视图。第一次加载需要调用{@link com.jalvatia.view.FixedAdView#loadAd(com.jalvatia.request.FixedAdRequest)}方法；
 * 之后广告的刷新由SDK通过Handler控制，不需要再次调用loadAd方法。
 * 窗口可见时会注册屏幕关闭、点亮及解锁的广播接收器。
 */
public class FixedAdView extends RelativeLayout {

	Context context;
	private JalvaTia jalvaTia;
	AdView adMobView;
	WebView webView;
	WebView secondWebView;
	/**
	 * 广告请求周期，单位秒
	 */
	int requestInterval = 75;
	/**
	 * 广告展示周期，单位秒
	 */
	int displayInterval = Integer.MAX_VALUE;
	/**
	 * Created with no Looper argument, so it runs on the thread that constructs the view;
	 * hideTask, refreshTask and the runnables posted by showAd and loadAd all run there.
	 */
	Handler handler = new Handler();
	FixedAdRequest request;
	boolean showing = false;
	AdListener listener;
	boolean destroyed = false;

	/**
	 * Static, so every FixedAdView in the process shares one 16-second throttle window in loadAd.
	 */
	private static long lastRequestTime = 0;
	/**
	 * Static, so an instance calling loadAd inside the throttle window can reuse the last config
	 * another instance showed.
	 */
	static AdConfig cachedAd = null;

	private HideTaskRunnable hideTask;
	private RefreshTaskRunnable refreshTask;

	/**
	 * Registered while the window is visible and unregistered otherwise, in
	 * onWindowVisibilityChanged.
	 */
	private ScreenReceiver screenReceiver = new ScreenReceiver(this);

	/**
	 * 0 means no HTML ad has been shown yet, 1 means webView was used last and 2 means
	 * secondWebView; showHtmlAd alternates between 1 and 2.
	 */
	int activeWebView = 0;
	/**
	 * When false, loadAd never sends a request and only reschedules itself after requestInterval.
	 */
	boolean keyguardCheck = true;

	/**
	 * Set on ACTION_DOWN and compared on ACTION_UP to tell a tap from a drag.
	 */
	float downX = -1;
	float downY = -1;

	/**
	 * The parameter shadows the field: hideTask always uses the field requestInterval, and the
	 * parameter only times refreshTask. Passing Integer.MAX_VALUE (the default displayInterval)
	 * posts hideTask only. Removing pending callbacks first keeps at most one copy of each task
	 * queued. refreshTask is built once, so the immediate flag of later calls is not applied. The
	 * method does nothing until loadAd has set request.
	 */
	final void scheduleRefresh(int requestInterval, boolean immediate) {
		if (request != null) {
			if (hideTask == null) {
				hideTask = new HideTaskRunnable(this, (byte) 0);
			} else {
				handler.removeCallbacks(hideTask);
			}
			handler.postDelayed(hideTask, this.requestInterval * 1000);
			if (requestInterval == Integer.MAX_VALUE) {
				return;
			}
			if (refreshTask == null) {
				refreshTask = new RefreshTaskRunnable(this, immediate);
			} else {
				handler.removeCallbacks(refreshTask);
			}
			// 处理整数越界
			long t = requestInterval * 1000;
			if (t < 0) {
				t = Integer.MAX_VALUE;
			}
			handler.postDelayed(refreshTask, t);
		}
	}

	/**
	 * 设置请求广告的周期，单位为秒。
	 * 
	 * @param requestInterval
	 *            时间间隔秒，如果小于16秒，则设置为16秒
	 */
	public void setRequestInterval(int requestInterval) {
		// For example, 10 becomes 16 and 75 stays 75.
		this.requestInterval = requestInterval < 16 ? 16
				: requestInterval;
	}

	/**
	 * 设置展示广告的周期，单位为秒。
	 * 
	 * @param displayInterval
	 *            时间间隔秒，如果小于30，则设置为30秒
	 */
	public void setDisplayInterval(int displayInterval) {
		// For example, 20 becomes 30.
		this.displayInterval = displayInterval < 30 ? 30
				: displayInterval;
	}

	public FixedAdView(Context context) {
		super(context, null);
		init(context);
	}

	public FixedAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * Gives the view centered, zero-margin layout params; these are replaced if a parent later
	 * adds the view with its own params.
	 */
	private void init(Context c) {
		jalvaTia = JalvaTia.getInstance();
		this.context = c;
		listener = null;
		this.setPadding(0, 0, 0, 0);
		MarginLayoutParams p = new MarginLayoutParams(0, 0);
		p.setMargins(0, 0, 0, 0);
		LayoutParams lp = new LayoutParams(p);
		lp.setMargins(0, 0, 0, 0);
		lp.addRule(CENTER_IN_PARENT);
		this.setLayoutParams(lp);
	}

	/**
	 * The config is cached before loading so a throttled loadAd can reuse it; the load itself is
	 * posted to the handler's thread.
	 */
	private void showAd(AdConfig config) {
		cachedAd = config;
		handler.post(new FixedAdLoadRunnable(this, config));
	}

	static void scheduleDisplay(FixedAdView view, int interval) {
		view.scheduleRefresh(interval, true);
	}

	static void postAd(FixedAdView view, AdConfig config) {
		view.showAd(config);
	}

	/**
	 * Always returns null.
	 */
	static AdConfig clearCachedAd() {
		cachedAd = null;
		return null;
	}

	/**
	 * 服务器模式下使用服务器下发的请求周期和展示周期，最小为30秒
	 */
	final void updateIntervals(AdConfig config) {
		if (JalvaTia.getInstance().isServerMode()) {
			ActionControl displayConfig = config.getActionControl();
			if (displayConfig != null) {
				requestInterval = jalvaTia.getImpressInterval();
				if (requestInterval < 30) {
					requestInterval = 30;
				}
				displayInterval = displayConfig.getRequestInterval();
				if (displayInterval < 30) {
					displayInterval = 30;
				}
			}
		}
	}

	/**
	 * When the AdMob classes are missing, the next cycle is still scheduled so refreshing
	 * continues.
	 */
	static void showAdMobAd(FixedAdView view, AdConfig config) {
		try {
			Class.forName("com.google.ads.AdView");
		} catch (ClassNotFoundException e) {
			Log.e("FixedAdView", "Google AdMob jar is not in project dependency,make sure you have put it in.");
			view.updateIntervals(config);
			view.scheduleRefresh(view.displayInterval, false);
			return;
		}
		// The AdView constructor needs an Activity; otherwise the method returns without building
		// anything or scheduling.
		if (!(view.context instanceof Activity)) {
			return;
		}
		// A leaderboard ad on large or bigger screens, a banner otherwise.
		if (DeviceUtils.isLayoutSizeAtLeastLarge(view.context)) {
			view.adMobView = new AdView((Activity) view.context, AdSize.IAB_LEADERBOARD, JalvaTia.getInstance().getAdMobID());
		} else {
			view.adMobView = new AdView((Activity) view.context, AdSize.BANNER, JalvaTia.getInstance().getAdMobID());
		}
		// Removes the previous AdView or WebViews first.
		view.removeAllViews();
		view.addView(view.adMobView);
		view.setVisibility(View.VISIBLE);
		AdRequest adRequest = new AdRequest();
		view.adMobView.setAdListener(new FixedAdMobListener(view));
		view.adMobView.loadAd(adRequest);
		if (view.listener != null) {
			view.listener.onPresentScreen();
		}
		view.updateIntervals(config);
		view.scheduleRefresh(view.displayInterval, false);
	}

	static void showHtmlAd(FixedAdView view, AdConfig config) {
		// Only the first data item's body is used, so getDataItems must be non-empty.
		String html = config.getDataItems()[0].getBody();
		if (!TextUtils.isEmpty(html)) {
			String size = config.getSize();
			LayoutParams params;
			if (!TextUtils.isEmpty(size)) {
				// 尺寸格式为 宽x高
				String[] parts = size.split("x");
				int width = Integer.parseInt(parts[0]);
				int height = Integer.parseInt(parts[1]);
				params = new LayoutParams(width, height);
			} else {
				params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			}
			params.addRule(CENTER_IN_PARENT);
			params.setMargins(0, 0, 0, 0);
			view.showing = true;
			// 两个WebView交替加载广告
			if (view.activeWebView != 0 && view.activeWebView != 2) {
				view.activeWebView = 2;
				if (view.secondWebView == null) {
					view.secondWebView = new WebView(view.context);
					view.secondWebView.setBackgroundColor(0);
					WebSettings settings = view.secondWebView.getSettings();
					settings.setJavaScriptEnabled(true);
					settings.setJavaScriptCanOpenWindowsAutomatically(true);
					settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
					view.secondWebView.setHorizontalScrollBarEnabled(false);
					view.secondWebView.setVerticalScrollBarEnabled(false);
					view.secondWebView.setWebViewClient(new FixedAdWebViewClient(view));
				}
				view.secondWebView.setWebChromeClient(new AdChromeClient(view));
				view.secondWebView.setLayoutParams(params);
				view.secondWebView.invalidate();
				view.secondWebView.loadData(html, "text/html", "UTF-8");
			} else {
				view.activeWebView = 1;
				if (view.webView == null) {
					view.webView = new WebView(view.context);
					view.webView.setBackgroundColor(0);
					WebSettings settings = view.webView.getSettings();
					settings.setJavaScriptEnabled(true);
					settings.setJavaScriptCanOpenWindowsAutomatically(true);
					settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
					view.webView.setHorizontalScrollBarEnabled(false);
					view.webView.setVerticalScrollBarEnabled(false);
					view.webView.setWebViewClient(new FixedAdWebViewClient(view));
				}
				view.webView.setWebChromeClient(new AdChromeClient(view));
				view.webView.setLayoutParams(params);
				view.webView.invalidate();
				view.webView.loadData(html, "text/html", "UTF-8");
			}
			if (view.listener != null) {
				view.listener.onPresentScreen();
			}
		}
		// Runs even when the body is empty, so refreshing continues after a blank ad.
		view.updateIntervals(config);
		view.scheduleRefresh(view.displayInterval, false);
	}

	static boolean markShowing(FixedAdView view) {
		view.showing = true;
		return true;
	}

	/**
	 * True while the keyguard restricts input.
	 */
	static boolean isScreenLocked(FixedAdView view) {
		return ((KeyguardManager) view.context.getSystemService(Context.KEYGUARD_SERVICE)).inKeyguardRestrictedInputMode();
	}

	/**
	 * 加载一个广告。第一次加载需要调用{@link com.jalvatia.view.FixedAdView#loadAd(com.jalvatia.request.FixedAdRequest)}
	 * 方法；之后广告的刷新由SDK控制不需要再次调用loadAd方法。
	 * 
	 * @param request
	 *            请求实例
	 * 
	 */
	public void loadAd(FixedAdRequest request) {
		// Below API 10 no request is made and nothing is scheduled; a failure is reported only if
		// a listener is set.
		if (Build.VERSION.SDK_INT < 10) {
			if (listener != null) {
				handler.post(new FixedAdFailRunnable(this));
			}
			return;
		}

		// 重置销毁状态
		destroyed = false;
		this.request = request;
		// A request whose activity is not on top is deferred by requestInterval; a null activity
		// skips this check.
		if (keyguardCheck) {
			Activity a = request.getActivity();
			if (a != null && !DeviceUtils.isTopActivity(a, a.getComponentName())) {
				scheduleRefresh(requestInterval, false);
				return;
			}
		} else {
			scheduleRefresh(requestInterval, false);
			return;
		}
		long curTime = System.currentTimeMillis();
		// Inside 16 s of the last real request from any instance, the method reuses work instead
		// of requesting. With no cached ad it posts a reload runnable, and with a cached ad whose
		// error code is 0 it shows that ad again. A cached ad with any other error code falls
		// through to a new request. For example, with the last request at t=0, a call at 10 s is
		// throttled and one at 20 s requests.
		if (curTime - lastRequestTime < 16000) {
			// 退避算法
			if (cachedAd == null) {
				this.request = request;
				handler.post(new FixedAdReloadRunnable(this));
				return;
			}
			if (cachedAd.getErrorCode() == 0) {
				showAd(cachedAd);
				return;
			}
		}
		// Updated only when a request is actually sent.
		lastRequestTime = curTime;
		jalvaTia.request(request, "GET", new FixedAdListener(this));
	}

	/**
	 * 获得广告是否正在显示的状态
	 * 
	 * @return true if current ad is showing, otherwise returns false.
	 */
	public boolean isShowing() {
		return showing;
	}

	/**
	 * 设定广告的监听器，请实现AdListener定义的成功、失败、触发等回调方法。
	 * 
	 * @param listener
	 *            null表示取消之前设定的监听器
	 */
	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/**
	 * 取消刷新，释放资源。
	 */
	public void destroy() {
		// Cancels both tasks before dropping the views so no queued refresh acts on a destroyed
		// view; loadAd clears destroyed again.
		if (hideTask != null) {
			handler.removeCallbacks(hideTask);
			hideTask = null;
		}
		if (refreshTask != null) {
			handler.removeCallbacks(refreshTask);
			refreshTask = null;
		}
		removeAllViews();
		if (webView != null) {
			webView.stopLoading();
			webView = null;
		}
		if (secondWebView != null) {
			secondWebView.stopLoading();
			secondWebView = null;
		}
		showing = false;
		this.setVisibility(View.GONE);
		destroyed = true;
	}

	@Override
	public void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		// unregisterReceiver throws if the receiver is not registered, for example on a second
		// non-visible change, hence the empty catch.
		if (visibility == View.VISIBLE) {
			IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_SCREEN_OFF);
			filter.addAction(Intent.ACTION_SCREEN_ON);
			filter.addAction(Intent.ACTION_USER_PRESENT);
			context.registerReceiver(screenReceiver, filter);
		} else {
			try {
				context.unregisterReceiver(screenReceiver);
			} catch (Exception e) {
				// 忽略注销接收器时的异常
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_UP:
			// Only an ACTION_UP at exactly the down coordinates counts as a touch, so any movement
			// at all is treated as a drag. The event is always passed on to the children.
			if (ev.getX() == downX && ev.getY() == downY) {
				if (listener != null) {
					listener.onTouched();
				}
			}
			break;
		}
		return super.dispatchTouchEvent(ev);
	}
}
