/*
 * Full-screen HTML ad overlay. It requests an ad through JalvaTia, shows it in a WebView inside a
 * dimmed frame with an optional close button, and sends click, load-time and dismissal reports.
 * Control runs from setReloadMode or show into loadAd, which either makes a network request or
 * reuses cachedHtml through handler. setAd takes the received HTML and builds the views once. show
 * then makes them visible, and dismiss tears them down, reports, and in reload mode starts the
 * next load. Helper classes share state through the package-private fields and the static methods.
 */
package com.jalvatia.view;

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
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jalvatia.JalvaTia;
import com.jalvatia.exception.PBException;
import com.jalvatia.listener.AdListener;
import com.jalvatia.monitor.MonitorUtil;
import com.jalvatia.request.ClickRequest;
import com.jalvatia.request.DismissRequest;
import com.jalvatia.request.FullScreenAdRequest;
import com.jalvatia.request.LoadTimeRequest;
import com.jalvatia.log.DeviceUtils;
import com.jalvatia.log.Logger;

public class CustomFullAdView extends LinearLayout {

    private static final String TAG = CustomFullAdView.class.getName();

    /**
     * Holds the same singleton as jalvaTia, and both are set in init.
     */
    private JalvaTia jalvaTiaInstance = null;
    private boolean initialized = false;
    private int adType = 0;

    public CustomFullAdView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    public CustomFullAdView(Context context) {
        super(context);
        init(context);
    }

    Context context = null;
    WebView webView = null;
    DisplayMetrics metrics = null;
    ImageView closeImage = null;
    RelativeLayout container = null;
    FrameLayout frame = null;
    int adWidth = 0;
    int adHeight = 0;
    String htmlContent = null;
    AdListener adListener = null;
    int closeResId = 0;
    boolean reloadMode = true;
    /**
     * show also checks state 4, which hides the view and starts a new load.
     */
    int showState = 0;//0: before first request; 1: requesting; 3: received ad
    int closeState = 0;//0: click close button to dismiss; 1: click an ad item to dismiss; 2: by programmer
    boolean hidden = false;
    long startTime = 0;//time the ad request was started, ms
    long showTime = 0;//time the ad was last shown, ms
    float touchX = 0.0f;
    float touchY = 0.0f;
    JalvaTia jalvaTia = null;
    View.OnKeyListener keyListener = new AdKeyListener(this);
    // requests made within 6 seconds of the last one reuse this page
    private static long lastRequestTime = 0;
    /**
     * Also static and shared. loadAd reuses it inside the 6-second window.
     */
    static String cachedHtml = null;

    /**
     * The close icon is chosen by density: up to low gives "_l", up to medium "_lpad", up to high
     * the plain name, up to xhigh "_pad", and anything higher keeps "_xpad". A large layout forces
     * "_pad". getIdentifier returns 0 when the drawable is missing, and loadAd checks for that.
     */
    private void init(Context context) {
        jalvaTia = JalvaTia.getInstance();
        jalvaTiaInstance = JalvaTia.getInstance();
        this.context = context;
        Resources resource = this.context.getResources();
        if (metrics == null) {
            metrics = this.context.getResources().getDisplayMetrics();
        }
        int densityDpi = metrics.densityDpi;
        String res = "jalvatia_btn_close_xpad";
        if (densityDpi <= DisplayMetrics.DENSITY_LOW) {
            res = "jalvatia_btn_close_l";
        } else if (densityDpi <= DisplayMetrics.DENSITY_MEDIUM) {
            res = "jalvatia_btn_close_lpad";
        } else if (densityDpi <= DisplayMetrics.DENSITY_HIGH) {
            res = "jalvatia_btn_close";
        } else if (densityDpi <= DisplayMetrics.DENSITY_XHIGH) {
            res = "jalvatia_btn_close_pad";
        }
        if (DeviceUtils.isLayoutSizeAtLeastLarge(this.context)) {
            res = "jalvatia_btn_close_pad";
        }
        closeResId = resource.getIdentifier(res, "drawable", this.context.getPackageName());
        LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        this.setLayoutParams(layoutParams);

        this.getViewTreeObserver().addOnPreDrawListener(new AdPreDrawListener(this, context));

    }

    /**
     * onReceiveAd fires on every call, even for empty HTML or "ad close". The views are built only
     * while webView is null, so a later call with HTML while a WebView exists just stores
     * htmlContent and loads nothing. Empty HTML or "ad close" hides the view and fires
     * onDismissScreen.
     */
    static void setAd(CustomFullAdView view, String html, boolean hide) {
        view.htmlContent = html;
        if (view.adListener != null) {
            view.adListener.onReceiveAd();
        }
        if (!TextUtils.isEmpty(html) && !html.equals("ad close")) {
            if (view.webView == null) {
                view.webView = new WebView(view.context);
                view.metrics = view.context.getResources().getDisplayMetrics();
                view.frame = new FrameLayout(view.context);
                LinearLayout.LayoutParams frameParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                frameParams.gravity = Gravity.CENTER;
                view.frame.setBackgroundColor(Color.BLACK);
                // An alpha of 128 out of 255 gives a roughly half-transparent black backdrop.
                view.frame.getBackground().setAlpha(128);
                view.frame.setLayoutParams(frameParams);
                view.addView(view.frame);
                view.container = new RelativeLayout(view.context);
                // The container and the WebView take whatever adWidth and adHeight hold at this
                // moment.
                FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(view.adWidth, view.adHeight);
                containerParams.gravity = Gravity.CENTER;
                view.container.setLayoutParams(containerParams);
                view.frame.addView(view.container);
                RelativeLayout.LayoutParams webParams = new RelativeLayout.LayoutParams(view.adWidth, view.adHeight);
                webParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                view.webView.setLayoutParams(webParams);
                view.webView.setBackgroundColor(0);
                view.webView.setHorizontalScrollBarEnabled(false);
                view.webView.setVerticalScrollBarEnabled(false);
                view.webView.setScrollbarFadingEnabled(false);
                view.webView.setWebViewClient(new AdWebViewClient(view));
                view.webView.setOnKeyListener(view.keyListener);
                view.webView.setWebChromeClient(new AdChromeClient(view));
                WebSettings settings = view.webView.getSettings();
                settings.setJavaScriptEnabled(true);
                settings.setPluginState(WebSettings.PluginState.ON);
                view.webView.setOnTouchListener(new AdTouchListener(view));
                view.container.addView(view.webView, webParams);
                // closeBtnVisible is read only here, so it must be set before the first ad is
                // built.
                if (view.closeBtnVisible) {
                    view.closeImage = new ImageView(view.context);
                    if (view.closeResId != 0) {
                        view.closeImage.setImageResource(view.closeResId);
                        // The intrinsic pixel size is divided by density. For example, a 60 px
                        // icon at density 2.0 gets 30 px layout params.
                        int closeWidth = (int) (view.closeImage.getDrawable().getIntrinsicWidth() / view.metrics.density);
                        int closeHeight = (int) (view.closeImage.getDrawable().getIntrinsicHeight() / view.metrics.density);
                        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(closeWidth, closeHeight);
                        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        closeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        view.closeImage.setLayoutParams(closeParams);
                        Logger.log("MoreGame", "setOnClickListener");
                        view.closeImage.setOnClickListener(new CloseButtonListener(view));
                        view.container.addView(view.closeImage, closeParams);
                    }
                }
                // Between these two checks, the view stays visible only when hide is false and
                // hidden is true, which is the state that show sets while it waits.
                if (hide) {
                    view.setVisibility(View.INVISIBLE);
                }
                if (!view.hidden) {
                    view.setVisibility(View.INVISIBLE);
                }
                // The base URL gives relative links in the ad HTML an origin to resolve against.
                view.webView.loadDataWithBaseURL("http://mga.api.adhub.example/mrg/", html, "text/html", "utf-8", null);
                if (view.adListener != null && !hide) {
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
     * An adType outside 1..2 is derived from orientation: portrait (1) gives 2, otherwise 1. Below
     * SDK 10, only an error runnable is posted, and only if a listener exists. A missing close
     * icon reports PBException(-800) and sends nothing.
     */
    private void loadAd(boolean fromUser) {
        if (adType <= 0 || adType > 2) {
            if (getResources().getConfiguration().orientation == 1) {
                adType = 2;
            } else {
                adType = 1;
            }
        }
        final FullScreenAdRequest request = new FullScreenAdRequest(adType);
        if (Build.VERSION.SDK_INT < 10) {
            if (adListener != null) {
                handler.post(new CustomFullAdErrorRunnable(this));
            }
        } else {
            if (fromUser) {
                showState = 1;
            }
            if (reloadMode) {
                startTime = System.currentTimeMillis();
            }

            if (closeResId == 0) {
                try {
                    throw new Exception("the close button resource cannot be found," + "make sure you have copy the res file from JalvaTia SDK zip file to your project.");
                } catch (Exception e) {
                    if (adListener != null) {
                        adListener.onFailedToReceiveAd(new PBException(-800));
                    }
                    e.printStackTrace();
                }
            } else {
                long tmp = System.currentTimeMillis();
                // This throttles requests to one every 6000 ms. If the last network request was at
                // t=0, a call at t=5000 reuses cachedHtml, and a call at t=6000 sends a new
                // request. Inside the window with no cached page, nothing happens.
                if ((tmp - lastRequestTime) < 6000) {
                    if (cachedHtml != null) {
                        if (reloadMode) {
                            showState = 3;
                        }
                        startTime = 0;
                        Message message = Message.obtain(handler, 0);
                        message.obj = cachedHtml;
                        // arg1 carries fromUser to the handler as 1 or 0.
                        message.arg1 = (fromUser ? 1 : 0);
                        if (handler != null) {
                            handler.sendMessage(message);
                        }
                    }
                } else {
                    lastRequestTime = tmp;
                    jalvaTiaInstance.request(request, "GET", new FullAdCallback(this, fromUser));
                }
            }
        }
    }

    /**
     * jalvaTia and the JalvaTia.getInstance() call in sendLoadTimeReport refer to the same
     * singleton.
     */
    static void sendClickReport(CustomFullAdView view) {
        ClickRequest clickRequest = new ClickRequest(0);
        view.jalvaTia.request(clickRequest, "GET", new ReportCallback(view));
    }

    static void sendLoadTimeReport(CustomFullAdView view, int duration) {
        LoadTimeRequest loadTimeRequest = new LoadTimeRequest(duration, 2);
        JalvaTia.getInstance().request(loadTimeRequest, "GET", new ReportCallback(view));
    }

    /**
     * Sets closeState to 1, so the next dismiss still reports and reloads. It always returns 1.
     */
    static int markClosedByAdClick(CustomFullAdView view) {
        view.closeState = 1;
        return 1;
    }

    /**
     * Always returns false, after clearing the flag.
     */
    static boolean clearHidden(CustomFullAdView view) {
        view.hidden = false;
        return false;
    }

    /**
     * closeState 2 makes dismiss skip the report and the reload.
     */
    public void destroy() {
        closeState = 2;
        dismiss();
        htmlContent = null;
    }

    Handler handler = new MessageHandler(this);

    /**
     * Visibility changes to GONE only if a WebView existed. The dismissal report is sent only for
     * closeState 0 or 1, and the waiting time is whole seconds since showTime, so 12500 ms gives
     * 12. closeState is not reset here.
     */
    public void dismiss() {
        if (container != null) {
            container.removeAllViews();
        }
        this.removeAllViews();
        container = null;
        if (webView != null) {
            webView.setVisibility(View.GONE);
            webView = null;
            this.setVisibility(View.GONE);
        }

        if (closeImage != null) {
            closeImage = null;
        }
        // In reload mode this branch immediately starts loading the next ad.
        if (closeState == 0 || closeState == 1) {
            final int timeWatingSeconds = (int) ((System.currentTimeMillis() - showTime) / 1000);
            DismissRequest dismissRequest = new DismissRequest(timeWatingSeconds, 2);
            JalvaTia.getInstance().request(dismissRequest, "GET", new ReportCallback(this));
            if (reloadMode) {
                loadAd(true);
            }
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A configuration change while an ad is visible dismisses it with closeState 2, so nothing
        // is reported or reloaded.
        if (htmlContent != null && getVisibility() == View.VISIBLE) {
            closeState = 2;
            dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key is consumed because this returns true, and only Back destroys the ad.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            destroy();
        }
        return true;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Despite the parameter name, this sets closeBtnVisible, which setAd reads when it creates the
     * close button.
     */
    public void setCloseBtnVisible(boolean hidden) {
        this.closeBtnVisible = hidden;
    }

    boolean closeBtnVisible = true;

    public void setReloadMode(boolean mode, int type) {
        // Only the first call has any effect. With mode false, nothing loads until show is called.
        if (!initialized) {
            initialized = true;
            this.reloadMode = mode;
            adType = type;
            if (mode) {
                loadAd(true);
            }
        }
    }

    final void notifyPageLoaded() {
        if (this.webView != null) {
            try {
                // Calls onLoadFinished, which the ad page is expected to define. Failures are
                // printed rather than thrown.
                this.webView.loadUrl("javascript:onLoadFinished()");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void show() {
        // Without a network connection, show does nothing at all.
        if(MonitorUtil.isNetworkConnected(context)){
            hidden = false;
            final long now = System.currentTimeMillis();
            InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (manager != null) {
                manager.hideSoftInputFromWindow(getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
            // In reload mode, state 3 with children built shows the ad at once and returns. Other
            // nonzero states mark it visible and return to wait. State 0, state 4, or state 3 with
            // no children fall through to loadAd. Setting hidden to true makes setAd leave the
            // view visible when the ad arrives.
            if (reloadMode) {
                if (showState == 4) {
                    setVisibility(View.INVISIBLE);
                    hidden = true;
                } else if (showState == 3) {
                    if (getChildCount() != 0) {
                        showTime = now;
                        setVisibility(View.VISIBLE);
                        notifyPageLoaded();
                        if (adListener != null) {
                            adListener.onPresentScreen();
                        }
                        return;
                    } else {
                        hidden = true;
                    }
                } else if (showState != 0) {
                    hidden = true;
                    setVisibility(View.VISIBLE);
                    return;
                } else {
                    hidden = true;
                }
            }
            loadAd(false);   
        }
    }

    public void stop() {
        // This only stops the page load. The views and the listeners stay in place.
        if (webView != null) {
            webView.stopLoading();
        }
    }

}
