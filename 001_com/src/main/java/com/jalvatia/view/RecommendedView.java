/*
 * Shows a full-screen HTML ad in a WebView centred in this FrameLayout, either on demand or after
 * an earlier preload. show() decides from adState whether to reveal a ready page, wait for one in
 * flight, or call fetchAd. fetchAd either replays the static lastAdData cache or requests fresh
 * HTML, and deliverAdHtml loads it on the handler's thread. The WebView client then sets adState,
 * reveals the view if a show is pending, and reports load and display time; a close link hides the
 * view and may start the next preload. lastAdData and lastShowTime are static, so all instances
 * share the cache and the show throttle.
 */
package com.jalvatia.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebSettings.ZoomDensity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.jalvatia.AppInfo;
import com.jalvatia.JalvaTia;
import com.jalvatia.exception.PBException;
import com.jalvatia.http.JalvaTiaHttp;
import com.jalvatia.listener.AdListener;
import com.jalvatia.listener.ResponseListener;
import com.jalvatia.log.DeviceInfo;
import com.jalvatia.log.Logger;
import com.jalvatia.monitor.DownloadManager;
import com.jalvatia.monitor.MonitorUtil;
import com.jalvatia.request.DismissRequest;
import com.jalvatia.request.LoadTimeRequest;
import com.jalvatia.request.RecommendedRequest;
import com.jalvatia.request.StatusRequest;

import java.net.URLEncoder;
import java.util.Set;

/**
 * Ad HTML and throttle state live in static fields, while adState, pendingShow and the timestamps
 * are per instance and are changed by show(), fetchAd's callbacks and the WebView client.
 */
public class RecommendedView extends FrameLayout {

	/**
	 * Created on the constructing thread, so posted runnables, including every listener call made
	 * by deliverAdHtml, run on that thread's looper.
	 */
	Handler handler = new Handler();

	/**
	 * Last HTML body received; when non-null, fetchAd skips the network and show() skips the
	 * six-second throttle. It is cleared by a request error, by destroy() and by any instance
	 * detaching from its window.
	 */
	static String lastAdData = null;

	/**
	 * Time in milliseconds of the last accepted show() or network request, shared by all instances
	 * for the throttle.
	 */
	private static long lastShowTime = 0;
	private JalvaTia jalvaTia;

	WebView webView;

	Context context;
	AdListener adListener;

	/**
	 * Stays true unless setReloadMode(false) is the first call; it enables preloading, adState
	 * tracking, pendingShow handling and load-time reports.
	 */
	boolean reloadEnabled = true;
	/**
	 * Makes setReloadMode take effect only once per instance.
	 */
	private boolean reloadModeSet = false;

	/**
	 * Set from page JavaScript through onLoadFinished; when present, loadRecommended calls this
	 * URL instead of sending status request type 1.
	 */
	String loadUrl;

	private int requestType = 0; //1,landscape;2,portrait;other,unset
	int adState = 0; //0,none;1,fetching;2,data received;3,page loaded;4,fail
	/**
	 * Set by show() when the page is not ready yet, so that onPageFinished reveals and presents it
	 * instead of leaving it hidden.
	 */
	boolean pendingShow = false;
	/**
	 * Start of a network fetch in reload mode; zero means no load-time report, as for pages
	 * replayed from lastAdData.
	 */
	long loadStartTime = 0;
	/**
	 * Moment the ad became visible, used for the seconds-shown value in the dismiss report.
	 */
	long shownTime = 0;

	public RecommendedView(Context context) {
		super(context);
		init(context);
	}

	public RecommendedView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * Sends a StatusRequest of the given type; fetchAd uses 0 after a failed direct fetch, and
	 * loadRecommended uses 1 when no page URL was set.
	 */
	private void requestAd(int adType) {
		StatusRequest request= new StatusRequest(adType);
		jalvaTia.request(request, "GET", new AdResponseListener(this));
	}
	/**
	 * Shared by both constructors: the view starts with no listener, no scroll bars, a transparent
	 * background and a parent-filling layout.
	 */
	private void init(Context context) {
		jalvaTia = JalvaTia.getInstance();
		this.context = context;

		this.adListener = null;
		setHorizontalScrollBarEnabled(false);
		setVerticalScrollBarEnabled(false);
		setBackgroundColor(Color.TRANSPARENT);

		LayoutParams params = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		this.setLayoutParams(params);
	}

	/**
	 * Hands fetched HTML to the handler thread. onReceiveAd fires first in every case, even when
	 * the body is empty or equals "ad close"; those two cases then report -500 or -600 and post
	 * notifyNoAd.
	 */
	final void deliverAdHtml(final String html, final boolean preload) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (adListener != null) {
					adListener.onReceiveAd();
				}
				if (TextUtils.isEmpty(html)) {
					if (adListener != null) {
						adListener.onFailedToReceiveAd(new PBException(-500));
					}
					notifyNoAd();
				} else if (html.equals("ad close")) {
					if (adListener != null) {
						adListener.onFailedToReceiveAd(new PBException(-600));
					}
					notifyNoAd();
				}else {
					if (webView == null) {
						initWebView(preload);
					} 
					if(webView == null){
						initWebView(preload);
					}

					// A preloaded page stays hidden until show() or onPageFinished reveals it, and
					// onPresentScreen below is likewise kept for real shows.
					if (preload) {
						setVisibility(INVISIBLE);
					}

					//在广告展示时通过接口通知回来（预加载时不通知）
					webView.loadDataWithBaseURL("http://ads.vendor.example/mrg/", html,
							"text/html", "utf-8", "");
					if (adListener != null) {
						if(!preload) {
							adListener.onPresentScreen();
						}
					}
				}
			}
		});
	}

	//全屏展示请求广告，预加载或者直接展示时会调用
	private void fetchAd(final boolean preload) {
		// Below API level 10 no request is made; the only result is a failure posted to the
		// listener, and nothing happens at all if no listener is set.
		if(android.os.Build.VERSION.SDK_INT<android.os.Build.VERSION_CODES.GINGERBREAD_MR1)
		{
			if(adListener != null){
				handler.post(new Runnable(){
					@Override
					public void run() {
						adListener.onFailedToReceiveAd(new PBException(PBException.ERROR_CODE_FETCHAD_UNSUPPORT_SDK_VERSION));

					}});
			}
		}else{
			// adState moves to 1 only for preloads; a direct show keeps whatever state show()
			// left.
			if(preload) {
				adState = 1;
			}
			if(reloadEnabled){//如果是预加载
				loadStartTime = System.currentTimeMillis();
			}
			//1,landscape;2,portrait;
			if(requestType > 2 || requestType <=0){
				if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
					requestType = 2;
				}else{
					requestType = 1;
				}
			}
			//真正发出请求得到全屏广告
			RecommendedRequest request = new RecommendedRequest(requestType);

			long currentTimeMillis = System.currentTimeMillis();
			// Cached HTML is replayed without a request, and loadStartTime is zeroed so
			// onPageFinished sends no load-time report for it.
			if(lastAdData != null) {
				//如果lastAdData不为空则直接调用deliverAdHtml来发送广告,不从网络请求广告
				if(reloadEnabled){//如果是预加载
					adState = 3;
				}
				loadStartTime = 0;
				deliverAdHtml(lastAdData, preload);
			}else{
				// Before a network request, the no-ad runnable is posted and lastShowTime is
				// stamped, which lets show() ignore repeats for six seconds.
				notifyNoAd();
				lastShowTime = currentTimeMillis;
				jalvaTia.request(request, "GET", new ResponseListener() {

					@Override
					public void onReturn(String ad) {
						lastAdData = ad;
						if(preload) {
							adState = 2;
						}
						deliverAdHtml(ad, preload);
					}

					@Override
					public void onReturnError(final PBException ex) {
						// A failed request clears the cache so the next fetch goes to the network.
						// Preloads record state 4 for show(), while direct shows send status
						// request 0 instead.
						lastAdData = null;
						if(preload) {
							adState = 4;
						} else {
							requestAd(0);
						}
						if (handler != null) {
							handler.post(new Runnable(){
								@Override
								public void run() {
									//网络请求错误直接调用回传失败
									if (adListener != null) {
										adListener.onFailedToReceiveAd(ex);
									}
								}});
						}
					}
				});
			}
		}
	}

	/**
	 * Called each time the ad becomes visible. With a URL supplied by the page, it rebuilds that
	 * URL's query and calls it on a new thread; otherwise it sends status request type 1.
	 */
	final void loadRecommended() {
		if (loadUrl != null) {
			new Thread(new Runnable() {
				@Override
				public final void run() {
					if(!TextUtils.isEmpty(loadUrl)){
						try {
							// Spaces become '+' before parsing. Example: "p?k=a b" becomes
							// "p?k=a+b"; the pair decodes to k="a b", is encoded back to "a+b",
							// and is appended to baseUrl "p?".
							loadUrl = loadUrl.replaceAll(" ", "+");
							Uri url = Uri.parse(loadUrl);
							String query = url.getEncodedQuery();
							if(!TextUtils.isEmpty(query)){
								String paramPairs[] = query.split("&");
								Bundle params = new Bundle();
								for(String paramPair : paramPairs){
									String pair[] = paramPair.split("=");
									// Pairs without exactly one '=' are dropped. Even so, each
									// pass restamps rnd and calls invokeRemote with the Bundle
									// built so far to set bt.
									if(pair!=null&&pair.length==2){
										params.putString(pair[0], Uri.decode(pair[1].replace('+', ' ')));
									}
									{
										params.putString("rnd", System.currentTimeMillis()+"");
									}
									params.putString("bt", DeviceInfo.getInstance()!=null?DeviceInfo.getInstance().invokeRemote(params):"");
								}
								// Rebuilds the query in the Bundle's key iteration order, joining
								// pairs with '&' and URL-encoding non-empty values; an empty value
								// becomes "key=".
								Set<String> keys = params.keySet();
								StringBuilder tmpQuery = new StringBuilder();
								int idx = 0;
								for (String key : keys) {
									String v = params.getString(key);
									if(idx!=0) {
										tmpQuery.append("&");
									}
									if(!TextUtils.isEmpty(v)) {
										tmpQuery.append(key).append("=").append(URLEncoder.encode(v));
									} else {
										tmpQuery.append(key).append("=");
									}
									idx ++;
								}
								query = tmpQuery.toString();
								// Keeps everything up to and including the first '?', which exists
								// here because the Uri had a non-empty query.
								String baseUrl = loadUrl.substring(0, loadUrl.indexOf("?") + 1);
								// The response is discarded; only a PBException is caught, and it
								// is just printed.
								JalvaTiaHttp.getInstance(context).request(String.class, baseUrl + query, "GET", null);
							}
						} catch(PBException pbe) {
							pbe.printStackTrace();
						}
					}
				}
			}).start();
		} else {
			requestAd(1);
		}
	}

	//全屏广告WebView在此进行初始化，并加载
	@SuppressLint("SetJavaScriptEnabled")
	final void initWebView(boolean preload) {
		// Each call builds a new WebView with JavaScript and script-opened windows enabled, then
		// replaces all children of this view with it.
		webView = new WebView(context);

		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();

		int densityDpi = metrics.densityDpi;

		// Maps screen density to a default zoom: low gives CLOSE, high and extra-high give FAR,
		// and medium or any other density gives MEDIUM.
		switch (densityDpi) {
		case DisplayMetrics.DENSITY_LOW:
			settings.setDefaultZoom(ZoomDensity.CLOSE);
			break;
		case DisplayMetrics.DENSITY_MEDIUM:
			settings.setDefaultZoom(ZoomDensity.MEDIUM);
			break;
		case DisplayMetrics.DENSITY_HIGH:
			settings.setDefaultZoom(ZoomDensity.FAR);
			break;
		case DisplayMetrics.DENSITY_XHIGH:
			settings.setDefaultZoom(ZoomDensity.FAR);
			break;
		default:
			settings.setDefaultZoom(ZoomDensity.MEDIUM);
			break;
		}
		webView.setBackgroundColor(Color.TRANSPARENT);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);
		webView.setScrollbarFadingEnabled(true);

		//init WebViewClient
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}


			// Load errors are ignored, so a failed page causes no state change and no listener
			// call.
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// In reload mode a finished page sets adState 3. It is made visible and presented
				// only if show() asked for it in the meantime; otherwise it stays hidden for a
				// later show().
				if(reloadEnabled) {
					adState = 3;
					if(pendingShow){
						shownTime = System.currentTimeMillis();
						loadRecommended();
						if(adListener != null) {
							adListener.onPresentScreen();
						}
						setVisibility(VISIBLE);
						pendingShow = false;
					}else {
						setVisibility(INVISIBLE);
						pendingShow = false;
					}
				} else {
					loadRecommended();
				}
				// 如果是预加载，则上报加载广告所用的时间
				if(reloadEnabled && loadStartTime != 0){
					int loadTime = (int) (System.currentTimeMillis() - loadStartTime);
					LoadTimeRequest detailRequest = new LoadTimeRequest(loadTime, 1);
					JalvaTia.getInstance().request(detailRequest, "GET", new ReportCallback(RecommendedView.this));
				}
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				//处理关闭链接、apk下载链接及普通网页链接
				if(url.startsWith("moregame://operation:close")){
					if(webView != null){
						webView.stopLoading();
					}
					setVisibility(INVISIBLE);
					if(handler != null){
						handler.post(new Runnable(){
							@Override
							public void run() {
								if(adListener != null) {
									adListener.onDismissScreen();
								}
							}});
					}

					// Seconds are truncated: an ad shown at 100,000 ms and closed at 107,900 ms
					// gives 7.
					int deltaSeconds = (int) ((System.currentTimeMillis() - shownTime) / 1000);
					DismissRequest dismissRequest = new DismissRequest(deltaSeconds, 1);
					JalvaTia.getInstance().request(dismissRequest, "GET", new ReportCallback(RecommendedView.this));

					// In reload mode a new preload starts only when no HTML is cached.
					if(reloadEnabled) {
						//重加载全屏广告数据
						if(TextUtils.isEmpty(lastAdData)) {
							fetchAd(true);
						}
					}
				} else {
					Uri downLoadUri = Uri.parse(url);
					String lastSegment = downLoadUri.getLastPathSegment();
					// A URL whose last path segment ends in .apk goes to DownloadManager with type
					// 3; every other link opens outside the app.
					boolean isDirectDownload = !TextUtils.isEmpty(lastSegment) && lastSegment.endsWith(".apk");
					if(isDirectDownload) {
						DownloadManager.getInstance(context).handleDownloadClick(context, url, 3);
					} else {
						//点击页面内url进行广告跳转页面
						Intent intent = new Intent("android.intent.action.VIEW",
								Uri.parse(url));
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.addCategory(Intent.CATEGORY_DEFAULT);
						intent.setClassName("com.android.browser",
								"com.android.browser.BrowserActivity");

						// Tries the stock browser component, then a second explicit component,
						// then any activity that handles VIEW; only a failure of the last attempt
						// is logged.
						try {
							context.startActivity(intent);
						} catch (Exception ex) {
							//依次尝试Chrome，最后交给系统处理
							try {
								Intent intent2 = new Intent("android.intent.action.VIEW",
										Uri.parse(url));
								intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								intent2.addCategory(Intent.CATEGORY_DEFAULT);
								intent2.setClassName("com.google.android.apps.chrome.Main",
										"com.android.chrome");
								context.startActivity(intent2);
							} catch (Exception ex2) {
								Intent intent3 = new Intent("android.intent.action.VIEW",
										Uri.parse(url));
								intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								intent3.addCategory(Intent.CATEGORY_DEFAULT);
								try {
									context.startActivity(intent3);
								} catch (Exception ex3) {
									Logger.d("RecommendedView", "no activity for url: " + url);
								}
							}
						}
					}
				}
				// Returning true keeps every link, including the close scheme, out of the ad
				// WebView itself.
				return true;
			}

		});
		webView.setWebChromeClient(new AdChromeClient(this));
		// The "android" bridge is added only from API level 17, where page scripts can reach only
		// methods marked @JavascriptInterface.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
			webView.addJavascriptInterface(new RunJavaScript(this), "android"); // 添加JavaScript接口
		}

		removeAllViews();

		// Scale defaults to 1 and takes AppInfo's scale unless AppInfo is missing or asks for the
		// default.
		double scale = 1;
		AppInfo appInfo = jalvaTia.getAppInfo();
		if(appInfo == null || appInfo.useDefaultScale()){
			//使用默认宽高
		}else{
			scale = appInfo.getScale();
		}
		int width;
		int height;
		// Size comes from the Activity's content view when the context is an Activity, else from
		// the display. For example, a 1080x1920 area at scale 0.8 gives 864x1536, truncated to
		// int.
		if(context instanceof Activity){
			View contentView = ((Activity)context).getWindow().findViewById(Window.ID_ANDROID_CONTENT);
			width = (int) (contentView.getWidth() * scale);
			height = (int) (contentView.getHeight() * scale);
		} else {
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			width = (int) (dm.widthPixels * scale);
			height = (int) (dm.heightPixels * scale);
		}

		int [] wh = {width, height};

		//设置webView居中及宽度与高度的展示
		LayoutParams params = new LayoutParams(wh[0], wh[1]);
		Logger.d("RecommendedView", "width,height:" + wh[0] + "," + wh[1]);
		params.gravity = Gravity.CENTER;
		webView.setLayoutParams(params);
		addView(webView);
		// A preloaded page stays hidden unless show() is already waiting for it.
		if(preload && !pendingShow){
			setVisibility(INVISIBLE);
		}
	}

	/**
	 * Posts NoAdRunnable for this view to the handler; fetchAd also calls it before each network
	 * request.
	 */
	final void notifyNoAd() {
		handler.post(new NoAdRunnable(this));
	}

	/**
	 * Methods that page scripts reach through the "android" bridge.
	 */
	public class RunJavaScript {
		final RecommendedView view;
		public RunJavaScript(RecommendedView view){
			this.view = view;
		}

		/**
		 * Rebuilds adUrl's query the same way loadRecommended does, then calls it on the calling
		 * thread and prints any PBException; a null URL or one without a query does nothing.
		 */
		@JavascriptInterface
		public void onClickDownload(String adUrl){
			//进行广告中点击跳转广告事件的操作
			if(adUrl!=null){
				Uri url = Uri.parse(adUrl);
				String query = url.getEncodedQuery();
				if(!TextUtils.isEmpty(query)){
					String paramPairs[] = query.split("&");
					Bundle params = new Bundle();
					for(String paramPair : paramPairs){
						String pair[] = paramPair.split("=");
						if(pair!=null&&pair.length==2){
							params.putString(pair[0], Uri.decode(pair[1].replace('+', ' ')));
						}
						{
							params.putString("rnd", System.currentTimeMillis()+"");
						}
						params.putString("bt", DeviceInfo.getInstance()!=null?DeviceInfo.getInstance().invokeRemote(params):"");
					}
					Set<String> keys = params.keySet();
					StringBuilder tmpQuery = new StringBuilder();
					int idx = 0;
					for (String key : keys) {
						String v = params.getString(key);
						if(idx!=0) {
							tmpQuery.append("&");
						}
						if(!TextUtils.isEmpty(v)) {
							tmpQuery.append(key).append("=").append(URLEncoder.encode(v));
						} else {
							tmpQuery.append(key).append("=");
						}
						idx ++;
					}
					query = tmpQuery.toString();
					String baseUrl = adUrl.substring(0, adUrl.indexOf("?") + 1);

					try {
						JalvaTiaHttp.getInstance(context).request(String.class, baseUrl + query, "GET", null);
					} catch(PBException pbe) {
						pbe.printStackTrace();
					}
				}
			}
		}

		/**
		 * Stores the page-supplied URL that loadRecommended calls each time the ad becomes
		 * visible.
		 */
		@JavascriptInterface
		public void onLoadFinished(String url){
			view.loadUrl = url;
		}
	}


	/**
	 * Drops the WebView and clears the shared cache, so the next fetch from any instance goes to
	 * the network. A later show() with adState 3 then finds no children and fetches again.
	 */
	public void destroy() {
		removeAllViews();
		if(webView != null){
			webView.stopLoading();
			webView = null;
		}
		this.setVisibility(GONE);
		lastAdData = null; //清除缓存广告数据
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Logger.d("RecommendedView", "onConfigurationChanged");
		// Any configuration change, such as a rotation, discards an existing WebView through
		// destroy().
		if(webView != null){
			destroy();
		}
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Clears the HTML cache that all instances share.
		lastAdData = null; //清除缓存广告数据
	}

	/**
	 * Set the AdListener that will be notified of events such as receiving or
	 * failing to receive ads, and clicking into or out of an ad.
	 * 
	 * @param adListener
	 *          The listener to be notified of ad events.
	 */
	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	//是否进行预加载
	public void setReloadMode(boolean reload) {
		// Only the first call counts. It fixes requestType from the current orientation (portrait
		// 2, otherwise 1) and, when reloading is on, starts a preload at once.
		if(!reloadModeSet){
			reloadModeSet = true;
			reloadEnabled = reload;
			requestType = getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT?2:1;
			if(reloadEnabled){
				fetchAd(true);
			}
		}
	}

	/**
	 * Displays the ad; with no network connection it only shows a toast in the device's language
	 * and returns.
	 */
	public void show() {
		if(!MonitorUtil.isNetworkConnected(context)){
			Toast.makeText(context, MonitorUtil.isChineseLocale()?"网络连接不可用,请稍后重试。":"Network is not connected!", Toast.LENGTH_LONG).show();
			return;
		}

		long currentTimeMillis = System.currentTimeMillis();
		// With no cached HTML, a call within 6000 ms of the last show or request gets only
		// onDismissScreen; for example, last 10,000 and now 14,000 give 4000, so the call is
		// ignored.
		if(currentTimeMillis - lastShowTime < 6000 && lastAdData == null){//如果6秒内请求超过一次则忽略
			if(adListener != null) {
				adListener.onDismissScreen();
			}
			return;
		} else {
			lastShowTime = currentTimeMillis;
		}

		// In reload mode the state picks the path. States 1 and 2 wait for onPageFinished, and
		// state 3 with a WebView child is revealed at once. State 0, state 3 without children and
		// state 4 mark pendingShow and fetch again.
		if(reloadEnabled){
			if(adState == 0){
				pendingShow = true;
			}else if(adState == 1 || adState == 2){
				pendingShow = true;
				setVisibility(VISIBLE);
				return;
			}else if(adState == 3){
				if(getChildCount()!=0) {
					//屏蔽多次请求渲染全屏广告
					shownTime = currentTimeMillis;
					setVisibility(VISIBLE);
					loadRecommended();
					if(adListener != null) {
						adListener.onPresentScreen();
					}
					return;
				}else{
					pendingShow = true;
				}
			}else if(adState == 4){
				pendingShow = true;
				setVisibility(INVISIBLE);
			}
		}

		// Without reload mode, every accepted show fetches directly.
		fetchAd(false);
	}
}
