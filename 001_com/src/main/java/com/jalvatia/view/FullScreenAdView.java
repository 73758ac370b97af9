/*
 * Shows a full-screen ad inside a FrameLayout: a half-transparent black layer holding a centered
 * RelativeLayout with a WebView and an optional close button. loadAd builds an orientation-tagged
 * FullScreenAdRequest and sends it through the JalvaTia singleton. Within 6 seconds of the
 * previous request from any instance, it instead replays the static cachedHtml through
 * messageHandler. showHtml builds the layout and loads the HTML. With reloadMode (on by default),
 * setReloadMode preloads an ad hidden, and show() reads displayState to either reveal it or load
 * again. dismiss and destroy tear the layout down, and a configuration change destroys a loaded
 * ad.
 */
package com.jalvatia.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalvatia.AppInfo;
import com.jalvatia.JalvaTia;
import com.jalvatia.exception.PBException;
import com.jalvatia.listener.AdListener;
import com.jalvatia.log.DeviceUtils;
import com.jalvatia.log.Logger;
import com.jalvatia.monitor.MonitorUtil;
import com.jalvatia.request.ClickRequest;
import com.jalvatia.request.DismissRequest;
import com.jalvatia.request.FullScreenAdRequest;
import com.jalvatia.request.LoadTimeRequest;

/**
 * 全屏广告视图。调用show()展示广告；reloadMode为true时会预先加载广告。
 */
public class FullScreenAdView extends FrameLayout {
	private static final String TAG = FullScreenAdView.class.getName();

	private JalvaTia jalvaTia = null;
	Context context = null;
	WebView webView = null;
	DisplayMetrics displayMetrics = null;
	ImageView closeButton = null;
	RelativeLayout contentLayout = null;
	FrameLayout dimLayout = null;

	int contentWidth = 0;
	int contentHeight = 0;
	String htmlContent = null;
	private AppInfo appInfo = null;
	/**
	 * The fraction of the content area the ad takes; loadAd replaces it with AppInfo's value or
	 * 0.90.
	 */
	double sizeRatio = 0.90;

	AdListener adListener = null;
	// 记录close button的资源ID
	int closeButtonResId = 0;
	// 是否预加载模式，默认开启
	boolean reloadMode = true;
	// 确保reload只设置一次
	private boolean reloadModeSet = false;
	// 当前设备的orientation
	private int orientation = Configuration.ORIENTATION_UNDEFINED;
	// 后台展示状态机
	int displayState = 0;
	// show()调用后为true，为false时加载完成的广告先隐藏
	boolean shouldHide = false;

	/**
	 * Static, so any instance can replay it within the 6-second window.
	 */
	static String cachedHtml = null;
	private static long lastRequestTime = 0;

	/**
	 * Set at the start of each load in reload mode and zeroed when cached HTML is used.
	 */
	long loadStartTime = 0;
	long showTime = 0;

	float downX = 0;
	float downY = 0;
	
	/**
	 * 【内部方法】通知JavaScript onLoadFinished
	 */
	final void callOnLoadFinished() {
		// Calls a JavaScript function in the loaded page; any failure is only printed.
		if (webView != null) {
			try {
				webView.loadUrl("javascript:onLoadFinished()");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// WebView按键监听
	View.OnKeyListener keyListener = new FullScreenKeyListener(this);
	
	/**
	 * Replayed cache messages use what 0, the HTML in obj and 1 in arg1 for a preload.
	 */
	Handler messageHandler = new MessageHandler(this);

	public FullScreenAdView(Context context) {
		super(context);
		init(context);
	}

	public FullScreenAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public FullScreenAdView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * 【内部方法】初始化，查找close button的资源ID。
	 */
	private void init(Context context) {

		jalvaTia = JalvaTia.getInstance();
		this.context = context;
		Resources res = this.context.getResources();

		if (this.displayMetrics == null) {
			this.displayMetrics = this.context.getResources().getDisplayMetrics();
		}

		// 根据屏幕密度确定用哪个close button
		String iconName = null;
		int densityDpi = displayMetrics.densityDpi;
		if (densityDpi <= 120) {
			iconName = "jalvatia_btn_close_l";
		} else if (densityDpi <= 160) {
			iconName = "jalvatia_btn_close_lpad";
		} else if (densityDpi <= 240) {
			iconName = "jalvatia_btn_close";
		} else if (densityDpi <= 320) {
			iconName = "jalvatia_btn_close_pad";
		} else {
			iconName = "jalvatia_btn_close_xpad";
		}

		if (DeviceUtils.isLayoutSizeAtLeastLarge(this.context)) {
			iconName = "jalvatia_btn_close_pad";
		}
		this.closeButtonResId = res.getIdentifier(iconName, "drawable", this.context.getPackageName());
	}

	/**
	 * 【内部方法】创建广告布局并加载html内容
	 */
	static void showHtml(FullScreenAdView view, String html, boolean fromReload) {
		if (view.adListener != null) {
			view.adListener.onReceiveAd();
		}
		view.htmlContent = html;
		if (!TextUtils.isEmpty(html) && !html.equals("ad close")) {
			if (view.webView == null) {
				view.webView = new WebView(view.context);
				view.displayMetrics = view.context.getResources().getDisplayMetrics();
				if (view.context instanceof Activity) {
					View content = ((Activity) view.context).getWindow().findViewById(android.R.id.content);
					view.contentWidth = (int) (content.getWidth() * view.sizeRatio);
					view.contentHeight = (int) (content.getHeight() * view.sizeRatio);
				} else {
					view.contentWidth = (int) (view.displayMetrics.widthPixels * view.sizeRatio);
					view.contentHeight = (int) (view.displayMetrics.heightPixels * view.sizeRatio);
				}
				float density = view.displayMetrics.density;
				// 限制最大尺寸并保持3:2的宽高比
				if (view.contentWidth > view.contentHeight) {
					if (view.contentWidth > 900.0F * density) {
						view.contentWidth = (int) (900.0F * density);
					}
					if (view.contentHeight > 600.0F * density) {
						view.contentHeight = (int) (density * 600.0F);
					}
					if ((double) view.contentWidth / view.contentHeight > 1.5) {
						view.contentWidth = (int) (view.contentHeight * 1.5);
					} else {
						view.contentHeight = view.contentWidth * 2 / 3;
					}
				} else {
					if (view.contentHeight > 900.0F * density) {
						view.contentHeight = (int) (900.0F * density);
					}
					if (view.contentWidth > (int) (600.0F * density)) {
						view.contentWidth = (int) (density * 600.0F);
					}
					if ((double) view.contentHeight / view.contentWidth > 1.5) {
						view.contentHeight = view.contentWidth * 3 / 2;
					} else {
						view.contentWidth = view.contentHeight * 2 / 3;
					}
				}
				// True only when the capped size equals the whole display in pixels; the layouts
				// then use MATCH_PARENT instead of fixed sizes.
				boolean fullScreen = view.contentWidth == view.displayMetrics.widthPixels
						&& view.contentHeight == view.displayMetrics.heightPixels;
				view.dimLayout = new FrameLayout(view.context);
				FrameLayout.LayoutParams dimParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT);
				dimParams.gravity = Gravity.CENTER;
				view.dimLayout.setBackgroundColor(Color.BLACK);
				// 127 of 255 makes the black layer about half transparent.
				view.dimLayout.getBackground().setAlpha(127);
				view.dimLayout.setLayoutParams(dimParams);
				view.dimLayout.setOnTouchListener(new DimTouchListener(view));
				view.contentLayout = new RelativeLayout(view.context);
				FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(
						fullScreen ? LayoutParams.MATCH_PARENT : view.contentWidth,
						fullScreen ? LayoutParams.MATCH_PARENT : view.contentHeight);
				contentParams.gravity = Gravity.CENTER;
				view.contentLayout.setLayoutParams(contentParams);
				view.dimLayout.addView(view.contentLayout);
				RelativeLayout.LayoutParams webParams = new RelativeLayout.LayoutParams(
						fullScreen ? LayoutParams.MATCH_PARENT : view.contentWidth,
						fullScreen ? LayoutParams.MATCH_PARENT : view.contentHeight);
				webParams.addRule(RelativeLayout.CENTER_IN_PARENT);
				view.webView.setLayoutParams(webParams);
				view.webView.setBackgroundColor(0);
				view.webView.setHorizontalScrollBarEnabled(false);
				view.webView.setVerticalScrollBarEnabled(false);
				view.webView.setScrollbarFadingEnabled(false);
				view.webView.setWebViewClient(new FullScreenWebViewClient(view));
				view.webView.setOnKeyListener(view.keyListener);
				view.webView.setWebChromeClient(new AdChromeClient(view));
				WebSettings settings = view.webView.getSettings();
				settings.setJavaScriptEnabled(true);
				settings.setPluginState(WebSettings.PluginState.ON);
				view.webView.setOnTouchListener(new FullScreenWebTouchListener(view));
				view.contentLayout.addView(view.webView, webParams);
				view.closeButton = new ImageView(view.context);
				if (view.closeButtonResId != 0) {
					view.closeButton.setImageResource(view.closeButtonResId);
					// The intrinsic size is divided by density; for example, a 60-pixel drawable
					// at density 2 gets a 30 by 30 layout.
					int buttonWidth = (int) (view.closeButton.getDrawable().getIntrinsicWidth() / view.displayMetrics.density);
					int buttonHeight = (int) (view.closeButton.getDrawable().getIntrinsicHeight() / view.displayMetrics.density);
					RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);
					buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					buttonParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
					view.closeButton.setLayoutParams(buttonParams);
					Logger.log("MoreGame", "setOnClickListener");
					view.closeButton.setOnClickListener(new CloseClickListener(view));
					view.contentLayout.addView(view.closeButton, buttonParams);
				}
				view.addView(view.dimLayout);
				// The view is made invisible for a preload or when shouldHide is false; otherwise
				// its current visibility is left as it is.
				if (fromReload) {
					view.setVisibility(View.INVISIBLE);
				}
				if (!view.shouldHide) {
					view.setVisibility(View.INVISIBLE);
				}
				view.webView.loadDataWithBaseURL("http://ads.example/mrg/", html, "text/html", "utf-8", null);
				// A preload never reports onPresentScreen; show() reports it when it reveals the
				// ad.
				if (view.adListener != null && !fromReload) {
					view.adListener.onPresentScreen();
				}
			}
		} else {
			view.setVisibility(View.GONE);
			if (view.adListener != null) {
				view.adListener.onDismissScreen();
			}
		}
	}

	/**
	 * sendReportRequest, sendConfigRequest and sendStatRequest each send one GET through the
	 * singleton, and each reports to a new ReportCallback.
	 */
	static void sendReportRequest(FullScreenAdView view, int id) {
		LoadTimeRequest reportRequest = new LoadTimeRequest(id, 2);
		JalvaTia.getInstance().request(reportRequest, "GET", new ReportCallback(view));
	}

	static void sendConfigRequest(FullScreenAdView view) {
		ClickRequest configRequest = new ClickRequest(0);
		JalvaTia.getInstance().request(configRequest, "GET", new ReportCallback(view));
	}

	static void sendStatRequest(FullScreenAdView view, int id) {
		DismissRequest statRequest = new DismissRequest(id, 2);
		JalvaTia.getInstance().request(statRequest, "GET", new ReportCallback(view));
	}

	static void reload(FullScreenAdView view) {
		view.loadAd(true);
	}

	/**
	 * Always returns false.
	 */
	static boolean clearShouldHide(FullScreenAdView view) {
		view.shouldHide = false;
		return false;
	}

	/**
	 * 销毁全屏广告，释放相关资源。
	 */
	public void destroy() {
		// Clearing htmlContent after dismiss stops onConfigurationChanged from destroying again.
		dismiss();

		htmlContent = null;
	}

	
	/**
	 * 关闭全屏广告。
	 */
	public void dismiss() {
		// Sets the view to GONE only when a WebView existed. Every reference is cleared, so
		// showHtml builds a fresh layout next time.
		if (contentLayout != null) {
			contentLayout.removeAllViews();
		}

		this.removeAllViews();

		contentLayout = null;

		if (webView != null) {
			webView.setVisibility(View.GONE);
			webView = null;

			this.setVisibility(GONE);
		}

		if (closeButton != null) {
			closeButton = null;
		}
	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (htmlContent != null) {
			destroy();
		}
	}

	/**
	 * 设定广告的监听器，请实现AdListener定义的成功、失败、触发等回调方法。
	 * 
	 * @param listener
	 *            null表示取消之前设定的监听器
	 */
	public void setAdListener(AdListener listener) {
		this.adListener = listener;
	}

	/**
	 * 设置全屏广告的刷新方式
	 * 
	 * @param reloadMode
	 *            true时立即预加载广告
	 * @param orientation
	 *            当前设备的orientation
	 */
	public void setReloadMode(boolean reloadMode, int orientation) {
		// 仅第一次调用有效
		if (!reloadModeSet) {
			// Later calls are ignored even with different values; a true value starts a preload at
			// once.
			reloadModeSet = true;
			this.reloadMode = reloadMode;
			this.orientation = orientation;
			if (reloadMode) {
				loadAd(true);
			}
		}
	}
	
	/**
	 * 将广告展示为全屏广告模式
	 */
	public void show() {
		// With no network the method returns without any callback.
		if (!MonitorUtil.isNetworkConnected(context)) {
			return;
		}
		shouldHide = false;
		long curTime = System.currentTimeMillis();
		
		// 关闭键盘
		InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
	    if(imm != null) {
	    	imm.hideSoftInputFromWindow(this.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	    }
		
		// 退避模式处理
		if (reloadMode) {
			if (displayState == 4) {
				this.setVisibility(View.INVISIBLE);
				shouldHide = true;
			} else if (displayState == 3) {
				if (this.getChildCount() != 0) {
					showTime = curTime;
					this.setVisibility(View.VISIBLE);
					callOnLoadFinished();
					if (adListener != null) {
						adListener.onPresentScreen();
					}
					return;
				} else {
					shouldHide = true;
				}
			} else if (displayState != 0){
				shouldHide = true;
				this.setVisibility(View.VISIBLE);
				return;
			} else {
				shouldHide = true;
			}
		}
		loadAd(false);
	}

	/**
	 * 【内部方法】加载广告html内容
	 * 
	 * @param fromReload
	 *            是否是预加载
	 */
	private void loadAd(boolean fromReload) {
		if (Build.VERSION.SDK_INT < 10) {
			if (adListener != null) {
				messageHandler.post(new FullScreenFailRunnable(this));
			}
			return;
		}
		// Only a preload sets state 1; a direct show() load keeps the current state.
		if (fromReload) {
			displayState = 1;
		}
		if (reloadMode) {
			loadStartTime = System.currentTimeMillis();
		}
		// 设备无法正常获取方向信息的话，这里做兼容，避免程序异常之类的
		if (orientation <= 2 && orientation > 0) {
			// 可以正常获取方向信息
		} else {
			// 无法正常获取方向信息
			Configuration cf = this.getResources().getConfiguration();
			if (cf.orientation == Configuration.ORIENTATION_PORTRAIT) {
				orientation = 2;
			} else {
				orientation = 1;
			}
		}
		// 创建全屏广告专用的请求，在其中标记显示方向
		FullScreenAdRequest request = new FullScreenAdRequest(orientation);

		// The exception is thrown only to print its stack trace; the listener gets error -800 and
		// no request is sent.
		if (closeButtonResId == 0) {
			try {
				throw new Exception("the close button resource cannot be found,make sure you have copy the res file" +
					" from JalvaTia SDK zip file to your project.");
				
			} catch (Exception e) {
				if (adListener != null) {
					adListener.onFailedToReceiveAd(new PBException(-800));
				}
				e.printStackTrace();
			} 
			return;
		}
		// 获取SizeRatio,为广告尺寸占屏幕尺寸的比例
		appInfo = jalvaTia.getAppInfo();
		if (appInfo != null) {
			sizeRatio = appInfo.getSizeRatio();
		} else {
			sizeRatio = 0.90;
		}
		long curTime = System.currentTimeMillis();
		// 缓存相关
		if (curTime - lastRequestTime < 6000) {
			if (cachedHtml != null) {
				if (reloadMode) {
					displayState = 3;
				}
				loadStartTime = 0;
				Message m = Message.obtain(messageHandler, 0);
				m.obj = cachedHtml;
				m.arg1 = fromReload ? 1 : 0;
				if (messageHandler != null)
					messageHandler.sendMessage(m);
			}
		} else {
			// Updated only when a request is actually sent.
			lastRequestTime = curTime;
			// 请求广告
			jalvaTia.request(request, "GET", new FullScreenRequestCallback(this, fromReload));
		}
	}
	
	/**
	 * 终止广告内容的加载。
	 */
	public void stop() {
		// Only stops the WebView's current load; the layout stays in place.
		if (webView != null) {
			// terminate loading
			webView.stopLoading();
		}
	}
}
