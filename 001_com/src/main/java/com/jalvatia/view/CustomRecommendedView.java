/*
 * Shows an HTML recommendation page in a WebView inside a full-size LinearLayout, fetches that
 * page through the shared request singleton, and reports each step to an AdListener. show() reads
 * displayState to decide whether to reveal a page that is already loaded or to call loadAd. loadAd
 * either reuses the static cachedContent or requests fresh HTML, and in both cases hands it to
 * showHtml, which runs on the Handler. The WebViewClient reports load time and calls pingUrl once
 * the page is finished and visible. When the page asks to close, the view hides itself, reports
 * the dismissal and, in reload mode, preloads the next page silently. cachedContent and
 * lastShowTime are static, so every instance shares them.
 */
package com.jalvatia.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebSettings.ZoomDensity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.jalvatia.JalvaTia;
import com.jalvatia.exception.PBException;
import com.jalvatia.listener.AdListener;
import com.jalvatia.listener.ResponseListener;
import com.jalvatia.log.Logger;
import com.jalvatia.monitor.DownloadManager;
import com.jalvatia.monitor.MonitorUtil;
import com.jalvatia.request.DismissRequest;
import com.jalvatia.request.LoadTimeRequest;
import com.jalvatia.request.RecommendedRequest;
import com.jalvatia.request.StatusRequest;

public class CustomRecommendedView extends LinearLayout {

	/**
	 * Shared request singleton, taken once in init; every request from this view goes through it.
	 */
	private JalvaTia jalvaTia;
	Context context;
	/**
	 * Page-supplied tracking URL, set from JavaScript by RunJavaScript.onLoadFinished; pingUrl
	 * sends it via OnLoad, or falls back to requestAd(1) while it is null.
	 */
	String url;
	WebView webView;
	AdListener adListener;
	/**
	 * Bound to the looper of the thread that constructs the view, so posted runnables may touch
	 * views when that thread is the UI thread.
	 */
	Handler handler = new Handler();
	/**
	 * True by default; only the first setReloadMode call can change it.
	 */
	boolean reloadMode = true;
	private boolean reloadConfigured = false;
	/**
	 * 2 for portrait and 1 for any other orientation; 0 means not resolved yet, which loadAd
	 * handles by reading the current configuration.
	 */
	private int orientation = 0;
	int displayState = 0;
	/**
	 * Set when show() asks for the page before it has finished loading, so onPageFinished reveals
	 * it instead of keeping it hidden.
	 */
	boolean shownPending = false;
	/**
	 * Start of a reload-mode fetch in milliseconds; the cached path sets it to zero, which
	 * suppresses the load-time report.
	 */
	long loadStartTime = 0L;
	/**
	 * Time the page became visible; the close handler reports whole seconds elapsed since then.
	 */
	long shownAtTime = 0L;
	/**
	 * Static, so every instance shares the last HTML response; null forces loadAd to go to the
	 * network.
	 */
	static String cachedContent = null;

	public CustomRecommendedView(Context context) {
		super(context);
		init(context);
	}

	public CustomRecommendedView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * Sends a status report tagged with interval (0 after a failed visible load, 1 from pingUrl
	 * without a URL); success is ignored and errors reach the listener on the Handler.
	 */
	private void requestAd(int interval) {
		StatusRequest adRequest = new StatusRequest(interval);
		jalvaTia.request(adRequest, "GET", new ResponseListener() {

			@Override
			public void onReturn(String result) {
			}

			@Override
			public void onReturnError(final PBException exception) {
				if (adListener != null) {
					handler.post(new Runnable() {

						@Override
						public void run() {
							adListener.onFailedToReceiveAd(exception);

						}
					});
				}
			}
		});

	}

	/**
	 * Both -1 sizes are MATCH_PARENT, and background 0 makes the layout fully transparent.
	 */
	private void init(Context context) {

		jalvaTia = JalvaTia.getInstance();
		this.context = context;
		adListener = null;
		setHorizontalScrollBarEnabled(false);
		setVerticalScrollBarEnabled(false);
		setBackgroundColor(0);
		LayoutParams lp = new LayoutParams(-1, -1);
		setLayoutParams(lp);
	}

	/**
	 * flag means a silent load: the view stays INVISIBLE and onPresentScreen is not called, so
	 * onPageFinished or show() decide visibility later.
	 */
	final void showHtml(final String html, final boolean flag) {
		handler.post(new Runnable() {
			public void run() {
				// onReceiveAd fires before the content is checked, so a listener receives it even
				// for the failure cases that follow.
				if (adListener != null)
					adListener.onReceiveAd();
				// Empty HTML is reported as error -500, and the literal reply "ad close" as -600;
				// both tear the WebView down instead of showing anything.
				if (TextUtils.isEmpty(html)) {
					if (adListener != null) {
						PBException e = new PBException(-500);
						adListener.onFailedToReceiveAd(e);
					}
					resetView();
				} else {

					if (html.equals("ad close")) {
						if (adListener != null) {
							PBException e = new PBException(-600);
							adListener.onFailedToReceiveAd(e);
						}
						resetView();
					} else {
						if (webView == null)
							createWebView(flag);
						if (webView == null)
							createWebView(flag);
						if (flag)
							setVisibility(INVISIBLE);
						webView.loadDataWithBaseURL(
								"http://ads.example/mrg/", html,
								"text/html", "utf-8", "");
						if (adListener != null && !flag)
							adListener.onPresentScreen();
					}
				}
			}
		});
	}

	/**
	 * slient (silent) loads run in the background; show() passes false and setReloadMode or the
	 * close handler pass true.
	 */
	private void loadAd(final boolean slient) {
		// Devices below SDK 10 never load; they only receive error -400.
		if (android.os.Build.VERSION.SDK_INT < 10) {
			if (adListener != null)
				handler.post(new Runnable() {

					@Override
					public void run() {
						adListener.onFailedToReceiveAd(new PBException(-400));

					}
				});
		} else {
			if (slient)
				displayState = 1;
			if (reloadMode)
				loadStartTime = System.currentTimeMillis();
			// 竖屏时请求 2，其它情况请求 1
			if (orientation > 2 || orientation <= 0) {
				int currentOrientation = getResources().getConfiguration().orientation;
				if (currentOrientation == Configuration.ORIENTATION_PORTRAIT)
					orientation = 2;
				else
					orientation = 1;
			}
			RecommendedRequest adRequest = new RecommendedRequest(orientation);
			long loadTime = System.currentTimeMillis();
			// Without cached HTML the old WebView is reset and lastShowTime is stamped, so another
			// show() within 6 s that still finds no cache only dismisses.
			if (cachedContent == null) {
				resetView();
				lastShowTime = loadTime;
				jalvaTia.request(adRequest, "GET", new ResponseListener() {

					@Override
					public void onReturn(final String result) {
						// The reply is cached statically before display so later show() calls,
						// including from other instances, reuse it without a request.
						CustomRecommendedView.cachedContent = result;
						if (slient)
							displayState = 2;
						showHtml(result, slient);
					}

					@Override
					public void onReturnError(final PBException exception) {
						// The cache is cleared on failure; a silent load marks state 4 so the next
						// show() hides and retries, while a visible load also sends requestAd(0).
						CustomRecommendedView.cachedContent = null;
						if (slient)
							displayState = 4;
						else {
							requestAd(0);
						}
						if (handler != null) {
							handler.post(new Runnable() {

								@Override
								public void run() {
									if (adListener != null)
										adListener.onFailedToReceiveAd(exception);
								}

							});
						}

					}
				});
			} else {
				if (reloadMode)
					displayState = 3; // 只有在可重载刷新模式才能设置为展露
				// Zero tells onPageFinished to skip the load-time report, because no network fetch
				// was timed.
				loadStartTime = 0;
				showHtml(cachedContent, slient);
			}
		}
	}

	/**
	 * OnLoad runs on its own thread so its HTTP request happens off the calling thread.
	 */
	final void pingUrl() {
		if (url != null) {
			Thread t = new Thread(new OnLoad(this));
			t.start();
		} else {
			requestAd(1);
		}
	}

	@SuppressWarnings("deprecation")
	final void createWebView(final boolean flag) {
		webView = new WebView(context);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		int densityDpi = context.getResources().getDisplayMetrics().densityDpi;
		// Picks default zoom by screen density: 240 and 320 dpi get FAR, 160 and unlisted values
		// MEDIUM, 120 CLOSE.
		switch (densityDpi) {
		case DisplayMetrics.DENSITY_HIGH:
			webSettings.setDefaultZoom(ZoomDensity.FAR);
			break;
		case DisplayMetrics.DENSITY_MEDIUM:
			webSettings.setDefaultZoom(ZoomDensity.MEDIUM);
			break;
		case 320:
			webSettings.setDefaultZoom(ZoomDensity.FAR);
			break;
		case 120:
			webSettings.setDefaultZoom(ZoomDensity.CLOSE);
			break;
		default:
			webSettings.setDefaultZoom(ZoomDensity.MEDIUM);
			break;
		}
		webView.setBackgroundColor(0);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);
		webView.setScrollbarFadingEnabled(true);
		webView.setWebViewClient(new WebViewClient() {

			// In reload mode a finished page counts as state 3; it is revealed, pinged and
			// announced only if show() is waiting, otherwise it stays hidden. Outside reload mode
			// it is just pinged.
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				if (reloadMode) {
					displayState = 3;
					if (shownPending) {
						shownAtTime = System.currentTimeMillis();
						pingUrl();
						if (adListener != null)
							adListener.onPresentScreen();
						setVisibility(VISIBLE);
						shownPending = false;
					} else {
						setVisibility(INVISIBLE);
						shownPending = false;
					}
				} else
					pingUrl();
				// Reports network load time in milliseconds, e.g. a start at 10,000 and a finish
				// at 11,250 sends 1250.
				if (reloadMode && loadStartTime != 0) {
					int omiss = (int) (System.currentTimeMillis() - loadStartTime);
					LoadTimeRequest adRequest2 = new LoadTimeRequest(omiss, 1);
					JalvaTia.getInstance().request(adRequest2, "GET",
							new ResponseListener() {

								@Override
								public void onReturn(String result) {
								}

								@Override
								public void onReturnError(PBException exception) {

								}
							});
				}
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url.startsWith("moregame://operation:close")) {
					if (webView != null)
						webView.stopLoading();
					setVisibility(INVISIBLE);
					if (handler != null)
						handler.post(new Runnable() {

							@Override
							public void run() {
								if (adListener != null)
									adListener.onDismissScreen();
							}
						});
					// Whole seconds shown, truncated: shown at 20,000 ms and closed at 24,700 ms
					// reports 4.
					int omiss = (int) ((System.currentTimeMillis() - shownAtTime) / 1000);
					DismissRequest adRequest2 = new DismissRequest(omiss, 1);
					JalvaTia.getInstance().request(adRequest2, "GET",
							new ResponseListener() {

								@Override
								public void onReturn(String result) {
								}

								@Override
								public void onReturnError(PBException exception) {
								}
							});
					// Preloads the next page silently only when reload mode is on and nothing is
					// cached.
					if (reloadMode && TextUtils.isEmpty(cachedContent))
						loadAd(true);
				} else {
					Uri uri = Uri.parse(url);
					String lastPathSegment = uri.getLastPathSegment();
					// Links ending in .apk go to DownloadManager with code 3; every other link
					// opens an external activity instead.
					if (!TextUtils.isEmpty(lastPathSegment)
							&& lastPathSegment.endsWith(".apk"))
						DownloadManager.getInstance(context)
								.handleDownloadClick(context, url, 3);
					else {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri
								.parse(url));
						// NEW_TASK is needed because the context may not be an Activity.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.addCategory(Intent.CATEGORY_DEFAULT);
						// Tries the stock browser first, then Chrome, then any handler for the
						// URL; if the last attempt fails too, the error is dropped.
						intent.setClassName("com.android.browser",
								"com.android.browser.BrowserActivity");
						try {
							context.startActivity(intent);
						} catch (Exception e) {
							try {
								Intent intent1 = new Intent(Intent.ACTION_VIEW,
										Uri.parse(url));
								intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								intent1.addCategory(Intent.CATEGORY_DEFAULT);
								intent1.setClassName(
										"com.android.chrome",
										"com.google.android.apps.chrome.Main");
								context.startActivity(intent1);
							} catch (Exception e1) {
								Intent intent1 = new Intent(Intent.ACTION_VIEW,
										Uri.parse(url));
								intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								intent1.addCategory(Intent.CATEGORY_DEFAULT);
								try {
									context.startActivity(intent1);
								} catch (Exception e2) {
								}
							}
						}
					}
				}
				return true;
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int progress) {
				// At full progress, only a visible (non-silent) load with a listener unhides the
				// view.
				if (progress == 100) {
					if (adListener != null && !flag) {
						setVisibility(VISIBLE);
					}

				}
			}

			public boolean onJsAlert(WebView view, String url, String message,
					JsResult result) {
				return super.onJsAlert(view, url, message, result);
			};

			public boolean onJsConfirm(WebView view, String url,
					String message, JsResult result) {
				return super.onJsConfirm(view, url, message, result);
			};
		});

		// The "android" bridge is added only on API 17+, where only @JavascriptInterface methods
		// are exposed to the page.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
			webView.addJavascriptInterface(new RunJavaScript(this), "android");
		}
		// Keeps a single WebView child; show() uses getChildCount to tell whether a page exists.
		removeAllViews();
		LayoutParams params = new LayoutParams(-1, -1);
		params.gravity = Gravity.CENTER;
		webView.setLayoutParams(params);
		addView(webView);
		// A silent build stays hidden unless show() is already waiting for it.
		if (flag && !shownPending)
			setVisibility(INVISIBLE);
	}

	/**
	 * Posted, so it runs after earlier queued work. The WebView stays a child until createWebView
	 * or destroy removes all views.
	 */
	final void resetView() {
		handler.post(new Runnable() {

			@Override
			public void run() {
				if (webView != null) {
					webView.stopLoading();
					webView = null;
					setVisibility(GONE);
				}
			}
		});

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Logger.d("CustomRecommendedView", "onConfigurationChanged");
		WebView webView = this.webView;
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Clears the shared cache so the next load on any instance fetches fresh HTML.
		cachedContent = null;
	}

	public void destroy() {
		removeAllViews();
		if (webView != null) {
			webView.stopLoading();
			webView = null;
		}
		setVisibility(GONE);
		cachedContent = null;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	/**
	 * Only the first call takes effect; it also fixes orientation and, in reload mode, starts a
	 * silent preload right away.
	 */
	public void setReloadMode(boolean reloadMode) {
		if (!reloadConfigured) {
			reloadConfigured = true;
			this.reloadMode = reloadMode;
			Configuration config = getResources().getConfiguration();
			if (config.orientation == Configuration.ORIENTATION_PORTRAIT)
				this.orientation = 2;
			else
				this.orientation = 1;
			if (reloadMode)
				loadAd(true);
		}

	}

	/**
	 * Shared across instances and written both by show() and by network fetches in loadAd.
	 */
	private static long lastShowTime = 0L;

	public void show() {
		// Without a connection, a localized toast is shown and nothing else happens.
		if (!MonitorUtil.isNetworkConnected(context)) {
			String tips = MonitorUtil.isChineseLocale() ? "网络连接不可用,请稍后重试。"
					: "Network is not connected!";
			Toast.makeText(context, tips, Toast.LENGTH_LONG).show();
			return;
		}
		long now = System.currentTimeMillis();
		// Throttles repeat shows: last 10,000 and now 14,000 with no cache gives 4000 < 6000, so
		// the listener is told of a dismissal and nothing loads.
		if (now - lastShowTime < 6000 && cachedContent == null) {
			if (adListener != null)
				adListener.onDismissScreen();
		} else {
			lastShowTime = now;
			// Outside reload mode every accepted show() goes straight to a visible loadAd.
			if (!reloadMode) {
			} else {
				// displayState 0 未加载; 1 静默加载中; 2 已获取内容; 3 页面加载完成; 4 加载失败
				if (displayState == 4) {
					// After a failed preload the view is hidden, marked pending and reloaded
					// visibly.
					setVisibility(INVISIBLE);
					shownPending = true;
				} else if (displayState == 3) {
					// State 3 with no child means the WebView was reset, so a fresh load is
					// needed.
					if (getChildCount() == 0) {
						shownPending = true;
					} else {
						shownAtTime = now;
						setVisibility(VISIBLE);
						pingUrl();
						if (adListener != null)
							adListener.onPresentScreen();
						return;
					}
				} else if (displayState == 0) {
					shownPending = true;
				} else {
					shownPending = true;
					setVisibility(VISIBLE);
					return;
				}
			}
			loadAd(false);
		}
	}
}
