/*
 * A WebView that hosts the ad page and talks to it both ways. The page URL loads either in the
 * constructor, when the AdView is set to preload, or on the first layout that reports a change.
 * The page reaches Java through the JsInterface registered as "MobadsSdk", and its events go on to
 * the Handler.Callback as Messages. Java drives the page with javascript: URLs (play, pause,
 * detach, background colour, video end, landing page finished), but only after setInited(true).
 */
package com.baidu.mobads.remote;

import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;

import java.lang.reflect.Method;

import org.json.JSONObject;

import com.baidu.mobads.remote.util.BaseWebView;
import com.baidu.mobads.remote.util.HttpUtils;
import com.baidu.mobads.remote.util.Logger;

/**
 * 简要描述：定义了控制广告条的一系列方法
 * 
 */
final class AdContainer extends BaseWebView {
	/**
	 * Set on the first changed layout so that later layouts never reload the page; it is only used
	 * when the ad is not preloaded.
	 */
	private boolean loaded = false;
	private Handler.Callback callback;
	private boolean inited;
	AdView adView;
	String url = "http://mobads.baidu.com/ads/index.htm";
	private final Handler handler = new Handler();
	private int backgroundColor = 0xff555555;
	private int alpha = 255;
	private int state = -1;

	private AdViewListener adViewListener = new ContainerAdViewListener(this);

	public AdContainer(Context context, boolean enabled, String url,
			AdView xAdView) {
		super(context);
		this.enabled = enabled;
		// A null or empty URL keeps the default.
		if (url != null && !"".equals(url)) {
			this.url = url;
		}
		this.adView = xAdView;
		Logger.log("AdContainer.Constructor setBackgroundColor(0)");
		// This calls super directly because this class's setBackgroundColor only records the
		// colour and forwards it to the page. This call makes the real WebView background
		// transparent.
		super.setBackgroundColor(0);

		// On API 14+ switch this view to a software layer via reflection
		try {
			if (Integer.parseInt(Build.VERSION.SDK) >= 14) {
				Method localMethod = Class.forName("android.view.View")
						.getDeclaredMethod("setLayerType", int.class,
								Paint.class);
				localMethod.setAccessible(true);
				localMethod.invoke(this, new Object[] { Integer.valueOf(1),
						null });
			}
		} catch (Exception ex) {
			Logger.log(ex);
		}
		this.jsInterface = new JsInterface(this);
		jsInterface.setAdView(adView);
		this.addJavascriptInterface(this.jsInterface, "MobadsSdk");
		setWebViewClient(new AdContainerWebViewClient(this));
		// With preload the page loads now; otherwise onLayout loads it once the view has a size.
		if (adView.isPreLoad)
		{
			Logger.log(new Object[] { "AdContainer Load from", this.url });
			loadUrl(this, this.url);
		}
	}

	/**
	 * A null view is ignored, and any exception from loading is logged and swallowed.
	 */
	private void loadUrl(WebView webView, String url) {
		try {
			if (webView != null) {
				webView.loadUrl(url);
			}
		} catch (Exception ex) {
			Logger.log("AdContainer:error in loadUrl");
		}
	}

	/**
	 * With no callback set, the event is dropped. The passed Bundle is changed in place: "method"
	 * is set to the action, overwriting any earlier value. The Message is handled synchronously,
	 * not posted. A null action or params fails inside the try, so it is only logged.
	 */
	void dispatchListenerAction(String action, Bundle params) {
		if (callback != null) {
			try {
				Logger.log("AdView.listenerAction", action, params);

				if (action.equals("onAdSwitch"))
					Logger.log(HttpUtils.buildParams(new String[] { "show", "true" }));
				else if (action.equals("onAdClick")) {
					Logger.log(HttpUtils.buildParams(new String[] { "click", "true" }));
				}
				Message msg = new Message();
				params.putString("method", action);
				msg.setData(params);
				callback.handleMessage(msg);
			} catch (Exception ex) {
				Logger.log(ex);
			}
		}
	}

	/**
	 * A fresh empty Bundle is used, so the Message carries only "method".
	 */
	final void dispatchAction(String action) {
		dispatchListenerAction(action, new Bundle());
	}

	public void setCallback(Handler.Callback callback) {
		this.callback = callback;
	}

	/**
	 * The path is encoded before it is put inside the quoted JS argument. Nothing happens before
	 * init.
	 */
	public void notifyLandingPageFinished(String filePath) {
		if (isInited()) {
			Logger.log("AdContainer.onLPFinish");
			loadUrl(
					this,
					String.format(
							"javascript:(function(){baidu.mobads.Interface.onActionFinish('%s');})()",
							new Object[] { HttpUtils.encode(filePath) }));
		}
	}

	public void setInited(boolean inited) {
		Logger.log("AdView.setInited in sdk");
		this.inited = inited;
	}

	private final boolean enabled;

	public boolean getEnabled() {
		return enabled;
	}

	private final JsInterface jsInterface;

	public JsInterface getJsInterface() {
		return this.jsInterface;
	}

	/**
	 * An "error" above zero, e.g. {"error":2}, makes the view visible. If the JSON fails to parse,
	 * the failure is logged and the page is still called with the encoded raw string.
	 */
	public void onVideoPlayEnd(String params) {
		Logger.log("AdContainer.onVideoPlayEnd");
		try {
			JSONObject jsonObject = new JSONObject(params);
			int error = jsonObject.getInt("error");
			if (error > 0) {
				Logger.log(new Object[]{"AdContainer.onVideoPlayEnd, error=", error});
				this.setVisibility(View.VISIBLE);
			}
		} catch (Exception ex) {
			Logger.log(ex);
		}
		loadUrl(
				this,
				String.format(
						"javascript:(function(){baidu.mobads.Interface.onVideoPlayEnd('%s');})()",
						new Object[] { HttpUtils.encode(params) }));
	}

	public int getState() {
		return state;
	}

	public int getAdAlpha() {
		return alpha;
	}

	public int getDefaultState() {
		return 0;
	}

	Handler getUiHandler() {
		return handler;
	}

	public boolean isInited() {
		return inited;
	}

	/**
	 * Like pause and onDetached, this does nothing until setInited(true).
	 */
	public void play() {
		if (isInited()) {
			Logger.log("AdContainer.play");
			this.loadUrl(this,
					"javascript:(function(){baidu.mobads.Interface.play();})()");
		}
	}

	public void pause() {
		if (isInited()) {
			Logger.log("AdContainer.pause");
			this.loadUrl(this,
					"javascript:(function(){baidu.mobads.Interface.pause();})()");
		}
	}

	public void onDetached() {
		if (isInited()) {
			Logger.log("AdContainer.onDetached");
			this.loadUrl(this,
					"javascript:(function(){baidu.mobads.Interface.onDetached();})()");
		}
	}

	AdViewListener getAdViewListener() {
		return adViewListener;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

		super.onLayout(changed, l, t, r, b);
		Logger.log(this + " AdContainer.onLayout", changed, l, t, r, b);
		if (!loaded && changed && !adView.isPreLoad) {
			loaded = true;
			Logger.log(new Object[] { "AdContainer Load from", this.url });
			loadUrl(this, this.url);
			// The URL is logged unless it points at the local loopback address.
			if (this.url.indexOf("127.0.0.1") < 0) {
				Logger.log(HttpUtils.buildParams(new String[] { "url", this.url }));
			}
		}

	}

	/**
	 * This deliberately skips super. The colour is stored, and after init it is sent as hex:
	 * 0xff555555 formats as "0xff555555", because %x prints the int's two's-complement bits.
	 */
	@Override
	public void setBackgroundColor(int color) {
		this.backgroundColor = color;
		if (isInited())
			loadUrl(this, String.format(
					"javascript:(function(){baidu.mobads.Interface.setBgColor(0x%x);})()",
					new Object[] { color }));
	}
}
