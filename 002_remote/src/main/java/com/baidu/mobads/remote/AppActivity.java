/*
 * Hosts an ad landing page in a full-screen WebView inside an Activity that it does not own, and
 * the host forwards its lifecycle, menu and key callbacks to this object. onCreate reads the
 * intent extras, builds the WebView, an optional close button and toolbar, and a progress dialog,
 * then either hands the landing URL to an outside app or loads it with a 30-second timeout. The
 * page talks back through the "MobadsSdk" JavaScript bridge to start, poll and cancel downloads,
 * drive the location client, report that it has loaded, or close the activity. Every result is
 * sent back through fireEvent as a call to hyb_goi._invoke. Work that touches the WebView, the
 * dialog or the location client is posted to the shared handler, and onCreate must run before any
 * other method because it creates those objects.
 */
package com.baidu.mobads.remote;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.location.LocServiceMode;
import com.baidu.location.LocationClient;
import com.baidu.mobads.remote.util.BrowserWebView;
import com.baidu.mobads.remote.util.HttpUtils;
import com.baidu.mobads.remote.util.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Not an Activity itself; it wraps the Activity passed in and uses it for the intent, the window
 * and the package manager.
 */
public class AppActivity {

    static final String TAG = AppActivity.class.getSimpleName();
    final Activity activity;
    BrowserWebView webView;
    ProgressDialog progressDialog;
    public LocationClient locationClient;
    /**
     * Set by notifyLoaded, either from the page's onLoaded call or from the timeout; the 30-second
     * timeout reads it so that it only acts when the page never reported in.
     */
    boolean loaded;
    /**
     * Posts to the looper of the thread that built this object. Bridge calls arrive off the UI
     * thread, so the view and location work is queued here.
     */
    Handler handler = new Handler();
    // banner that receives the landing page statistics
    public static AdView bannerAV;
    /**
     * Static, so it is shared by every instance and outlives each activity. Keys come from
     * HttpUtils.getUrlKey, and start, progress and cancel must all use that same key form or their
     * lookups miss.
     */
    static Map<String, DownloaderTask> downloadTasks = new HashMap<String, DownloaderTask>();
    /**
     * Static cache from APK file path to package name. Only archives that parse successfully are
     * stored, so a failed parse is tried again on the next call.
     */
    private static Map<String, String> apkPackageCache = new HashMap<String, String>();

    /**
     * Only stores the host; the view, dialog and location client are created later, in onCreate.
     */
    public AppActivity(Activity activity) {
        this.activity = activity;
    }

    class JsInterface {
        private JsInterface() {
        }

        @JavascriptInterface
        public void onStartDownload(final String callbackId, String params) {
            try {
                Logger.d(TAG, "onStartDownload");
                JSONObject jsParams = new JSONObject(params);
                final String url = jsParams.getString("url");
                final String name = jsParams.getString("name");
                handler.post(new Runnable() {
                    public void run() {
                        DownloaderTask dt = new DownloaderTask(activity, url, name, "");
                        int progress = dt.getProgress();
                        if (progress < 0) {
                            fireEvent(callbackId, "false");
                            return;
                        }
                        String _url = HttpUtils.getUrlKey(url);
                        downloadTasks.put(_url, dt);
                        fireEvent(callbackId, "true");
                    }
                });
            } catch (Exception e) {
                Logger.d(e);
                fireEvent(callbackId, "false");
            }
        }

        @JavascriptInterface
        public void getDLProgress(final String callbackId, String params) {
            try {
                Logger.d(TAG, "getDLProgress");
                JSONObject jsParams = new JSONObject(params);
                String url = jsParams.getString("url");
                url = HttpUtils.getUrlKey(url);
                DownloaderTask dt = downloadTasks.get(url);
                int progress = dt.getProgress();
                if (progress >= 100) {
                    String path = dt.filePath;
                    if (checkApkInstalled(activity, path, false)) {
                        progress = 200;
                    }
                }
                fireEvent(callbackId, "" + progress);
            } catch (Exception e) {
                Logger.d(e);
                fireEvent(callbackId, "-100");
            }
        }

        @JavascriptInterface
        public void cancelDownload(final String callbackId, String params) {
            try {
                Logger.d(TAG, "getDLProgress");
                JSONObject jsParams = new JSONObject(params);
                String url = jsParams.getString("url");
                url = HttpUtils.getUrlKey(url);
                DownloaderTask dt = downloadTasks.get(url);
                dt.cancel();
                downloadTasks.remove(url);
                fireEvent(callbackId, "true");
            } catch (Exception e) {
                Logger.d(e);
                fireEvent(callbackId, "false");
            }
        }

        @JavascriptInterface
        public void getCurrentPosition(String params, String callbackSucess, String callbackError) {
            Logger.d("getCurrentPosition");
            handler.post(new Runnable() {
                public void run() {
                    try {
                        applyLocationOptions(callbackSucess, callbackError, params, false);
                        locationClient.start();
                    } catch (JSONException e) {
                        Logger.d(e);
                    }
                }
            });
        }

        /**
         * Converts the location client's raw JSON into a {timestamp, coords} object:
         * content.radius becomes accuracy, point.x becomes longitude and point.y becomes latitude.
         * Missing numbers default to 0, but a missing "content" or "point" object throws
         * JSONException.
         */
        JSONObject buildGeoPosition(String rawData) throws JSONException {
            JSONObject geoLocation = new JSONObject();
            Logger.d("genGeoPosition", rawData);
            JSONObject rawRootJson = new JSONObject(rawData);
            JSONObject coordsJson = new JSONObject();
            geoLocation.put("timestamp", System.currentTimeMillis());
            geoLocation.put("coords", coordsJson);
            double accuracy = rawRootJson.getJSONObject("content").optDouble("radius", 0);
            coordsJson.put("accuracy", accuracy);
            JSONObject pointJson = rawRootJson.getJSONObject("content").getJSONObject("point");
            double longitude = pointJson.optDouble("x", 0);
            double latitude = pointJson.optDouble("y", 0);
            coordsJson.put("longitude", longitude);
            coordsJson.put("latitude", latitude);
            return geoLocation;
        }

        @JavascriptInterface
        public void clearWatch() {
            handler.post(new Runnable() {
                public void run() {
                    locationClient.stop();
                }
            });
        }

        @JavascriptInterface
        public void watchPosition(String params, String callbackSucess, String callbackError) {
            Logger.d("watchPosition");
            handler.post(new Runnable() {
                public void run() {
                    try {
                        applyLocationOptions(callbackSucess, callbackError, params, true);
                        locationClient.start();
                    } catch (JSONException e) {
                        Logger.d(e);
                    }
                }
            });
        }

        /**
         * The JSON is parsed before stop(), so bad params throw while a running client keeps its
         * old settings. Stopping first lets the new mode and options take effect on the next
         * start(). GPS is opened only when enableHighAccuracy is true and fine-location permission
         * is held. The defaults are prodName "mobads", coordinate type "bd09ll" and a 5000 ms time
         * span taken from maximumAge.
         */
        void applyLocationOptions(String callbackSuccess, String callbackError, String params, boolean background)
                throws JSONException {
            JSONObject options = new JSONObject(params);
            locationClient.stop();
            if (background) {
                locationClient.setServiceMode(LocServiceMode.Background);
            } else {
                locationClient.setServiceMode(LocServiceMode.Immediat);
            }
            if (options.optBoolean("enableHighAccuracy", false)) {
                boolean hasPermLocFine = HttpUtils.hasPermission(activity,
                        "android.permission.ACCESS_FINE_LOCATION");
                if (hasPermLocFine) {
                    locationClient.openGPS();
                } else {
                    locationClient.closeGPS();
                }
            } else {
                locationClient.closeGPS();
            }
            locationClient.setProdName(options.optString("prodName", "mobads"));
            locationClient.setCoorType(options.optString("coorType", "bd09ll"));
            locationClient.setTimeSpan(options.optInt("maximumAge", 5000));
        }

        @JavascriptInterface
        public void onLoaded() {
            try {
                Logger.d(TAG, "onLoaded");
                notifyLoaded(false);
            } catch (Exception e) {
                Logger.d(e);
            }
        }

        @JavascriptInterface
        public void backPressed() {
            activity.finish();
        }

        /**
         * Sends a result to the page's JavaScript callback.
         *
         * @param callbackId the JavaScript callback id
         * @param event the result passed to the callback
         */
        protected void fireEvent(String callbackId, String event) {
            try {
                Logger.d(TAG, "fireEvent", callbackId, event);
                if (event == null) event = "";
                if (event != "") {
                    event = event.replace("'", "\\'").replace("\"", "\\\"");
                }
            } catch (Exception e) {
                Logger.d(TAG, e);
            } finally {
                final String _event = event;
                final String _callbackId = callbackId;
                handler.post(new Runnable() {
                    public void run() {
                        try {
                            String js;
                            if (_event == null || _event == "") {
                                js = "'" + _callbackId + "'";
                            } else {
                                js = "'" + _callbackId + "','" + _event + "'";
                            }
                            js = "javascript:hyb_goi._invoke(" + js + ")";
                            Logger.d(TAG, "fireJS", js);
                            // evaluateJavascript exists from API 19 on; older versions run the
                            // script by loading a javascript: URL instead.
                            if (Build.VERSION.SDK_INT >= 19) {
                                webView.evaluateJavascript(js, null);
                            } else {
                                loadUrlSafely(webView, js);
                            }
                        } catch (Exception e) {
                            Logger.d(TAG, e);
                        }
                    }
                });
            }
        }
    }

    /**
     * The error flag is not read, so a timeout and a real load take the same path. The dialog is
     * dismissed and set to null so that later calls skip it, and then the deferred actions run.
     */
    private void notifyLoaded(boolean error) {
        handler.post(new Runnable() {
            public void run() {
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    progressDialog = null;
                }
                try {
                    loaded = true;
                    runDeferred();
                } catch (Exception e) {
                    Logger.d(e);
                }
            }
        });
    }

    /**
     * A null view is ignored and loadUrl failures are only logged, so callers in the bridge and in
     * navigation never see an exception.
     */
    final void loadUrlSafely(WebView view, String url) {
        if (view != null) {
            try {
                view.loadUrl(url);
            } catch (Exception e) {
                Logger.d("AppActivity:error in loadUrl");
            }
        }
    }

    /**
     * run deferred actions after loading done, for example open bdmap uri
     */
    void runDeferred() {
        // Reads the "deferredUrl" Serializable extra. A "bdmap:" URL is only logged here. Missing
        // extras throw inside the try and are logged.
        handler.post(new Runnable() {
            public void run() {
                String url;
                try {
                    url = (String) activity.getIntent().getExtras()
                            .getSerializable("deferredUrl");
                    if (url != null) {
                        if (url.startsWith("bdmap:")) {
                            Logger.d(url);
                        }
                    }
                } catch (Exception e) {
                    Logger.d(e);
                }
            }
        });

    }

    /**
     * Opens external URLs outside the WebView (audio, video or the browser) and runs the
     * matching callback.
     *
     * @param webView
     * @param url
     * @param callbackOut run after the URL was opened externally
     * @param callbackIn run when the URL stays in the WebView
     */
    final void navigate(WebView webView, String url, Runnable callbackOut, Runnable callbackIn) {
        // Audio and video URLs go to an ACTION_VIEW intent with a wildcard MIME type, and other
        // external URLs go to the browser. If starting the intent throws, callbackOut is skipped
        // and the error is only logged.
        try {
            if (BrowserWebView.isExternalUrl(url)) {
                Logger.d(TAG, "AppActivity.browser external");
                if (BrowserWebView.isAudioUrl(url)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.parse(url), "audio/*");
                    webView.getContext().startActivity(intent);
                } else if (BrowserWebView.isVideoUrl(url)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.parse(url), "video/*");
                    webView.getContext().startActivity(intent);
                } else {
                    HttpUtils.openBrowser(webView.getContext(), url);
                }
                if (callbackOut != null) callbackOut.run();
            } else {
                Logger.d(TAG, "AppActivity.browser internal");
                if (callbackIn != null) callbackIn.run();
            }
        } catch (Exception e) {
            Logger.d(TAG, e);
        }
    }

    /**
     * Five slots indexed 0 log, 1 weibo, 2 map, 3 search, 4 sms; the log and default indices are
     * both 0.
     */
    private String[] tabUrls = new String[5];
    private final int tabIndexLog = 0;
    private final int tabIndexDefault = 0;
    private final int tabIndexWeibo = 1;
    private final int tabIndexMap = 2;
    private String[] tabResPaths = new String[5];
    /**
     * Passed to ToolBar as is; nothing here sets its entries.
     */
    private boolean[] tabEnabled = new boolean[5];

    private boolean hasToolbar = false;
    /**
     * Passed to ToolBar, and slots 0, 3 and 4 are read back into the stats sent by
     * reportBannerStats.
     */
    private int[] toolbarFlags = new int[5];
    private int actionType = 0;


    /**
     * Must run before every other lifecycle method, because it creates the objects they all use.
     */
    public void onCreate(Bundle savedInstanceState) {
        Logger.d(TAG, "onCreate");
        try {
            tabUrls[tabIndexLog] = activity.getIntent().getStringExtra("logUrl");
            tabUrls[tabIndexWeibo] = activity.getIntent().getStringExtra("weiboUrl");
            tabUrls[tabIndexMap] = activity.getIntent().getStringExtra("mapUrl");
            tabUrls[3] = activity.getIntent().getStringExtra("searchUrl");
            tabUrls[4] = activity.getIntent().getStringExtra("smsUrl");
            actionType = activity.getIntent().getIntExtra("action_type", 0);

            tabResPaths[tabIndexLog] = "";
            tabResPaths[tabIndexWeibo] = "/res/__toolbar_weibo_tab";
            tabResPaths[tabIndexMap] = "/res/__toolbar_map_tab";
            tabResPaths[3] = "/res/__toolbar_search_tab";
            tabResPaths[4] = "/res/__toolbar_sms_tab";

            // Counts only slots with a non-empty URL and a non-empty resource path, so the log
            // slot never counts. For example, with only weiboUrl and smsUrl set, activeTabCount is
            // 2 and the toolbar is shown.
            for (int i = 0; i < tabUrls.length; i++) {
                if (!"".equals(tabUrls[i]) && tabUrls[i] != null) {
                    if("".equals(tabResPaths[i])) continue;
                    activeTabCount++;
                    Logger.d("AppActivity tabClkUrl[" + i + "]=" + tabUrls[i]);
                }
            }
            Logger.d(TAG, "onCreate " + activeTabCount);
            if (activeTabCount > 0) {
                hasToolbar = true;
            } else hasToolbar = false;
        } catch (Exception e) {
            // Any failure while reading the intent turns the toolbar off, although activeTabCount
            // may already hold a partial count.
            hasToolbar = false;
            Logger.d(TAG, "exception when getIntent");
        }
        locationClient = new LocationClient(activity.getApplication());
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // A window feature has to be requested before setContentView, which is called further
        // down.
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);

        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("按返回键退出");
        // Pressing back while the dialog is up closes the whole activity rather than only the
        // dialog.
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    activity.finish();
                    return true;
                }
                return false;
            }
        });

        // create a container for the screen
        webView = new BrowserWebView(activity, "false");
        RelativeLayout container = new RelativeLayout(activity);
        container.addView(this.webView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));

        // The close button is shown unless the intent passes "close" as false.
        if (activity.getIntent().getBooleanExtra("close", true)) {
            addCloseButton(container);
        }
        if (hasToolbar) {
            ToolBar tb = new ToolBar(activity, tabUrls, tabResPaths, tabEnabled, hasToolbar, toolbarFlags, activeTabCount);
            // add toolbar
            tb.attachTo(container);
            Logger.d("new ToolBar " + activeTabCount);
        }

        // add the container to the screen
        activity.setContentView(container);
        // make the window fullscreen
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);


        // expose the JavaScript bridge to the page
        webView.addJavascriptInterface(new JsInterface(), "MobadsSdk");
        // handle navigation inside the WebView
        webView.setWebViewClient(new WebViewClient() {
            // Always returns true, so the WebView never navigates by itself. Non-http URLs are
            // dropped, external http URLs open outside, and the rest are loaded explicitly.
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                return navigate(view, url);
            }

            public void onPageFinished(WebView view, String url) {
                Logger.d(TAG, "webview loaded url =" + url);
            }

            boolean navigate(final WebView view, final String url) {
                Logger.d(TAG, "bdmap jsapi shouldOverrideUrlLoading " + url);

                if (url.startsWith("http")) {
                    AppActivity.this.navigate(view, url, null, new Runnable() {
                        public void run() {
                            loadUrlSafely(view, url);
                        }
                    });
                }
                return true;
            }

        });
        // read the landing page url from the intent and open it
        String url = (String) activity.getIntent().getStringExtra("curl");
        final String _url = url;
        // An external landing URL finishes this activity once it has been opened. An internal one
        // shows the dialog, loads the page and arms a 30-second timeout.
        navigate(webView, url, new Runnable() {
            public void run() {
                activity.finish();
            }
        }, new Runnable() {
            public void run() {
                progressDialog.show();
                loadUrlSafely(webView, _url);
                handler.postDelayed(new Runnable() {
                    public void run() {
                        // Only acts if neither onLoaded nor another notifyLoaded call came first;
                        // it stops loading and dismisses the dialog.
                        if (!loaded) {
                            String msg = "网络加载超时";
                            Logger.d(msg);
                            webView.stopLoading();
                            notifyLoaded(true);
                        }
                    }
                }, 30 * 1000);
            }
        });
    }

    /**
     * Filled by the tab loop in onCreate and passed to ToolBar.
     */
    int activeTabCount = 0;

    private void addCloseButton(RelativeLayout container) {
        // Sizes are scaled against a 480x800 reference screen. The bitmap width is used for both
        // sides, so the button is square; a 40 px bitmap on a 720 px wide screen gives 40 × 1.5 =
        // 60 px.
        int screenW = AdManager.getWindowWidth(activity);
        int screenH = AdManager.getWindowHeight(activity);
        // 480 * 800
        float scaleW = (float) (screenW / 480.0);
        float scaleH = (float) (screenH / 800.0);

        RelativeLayout.LayoutParams params = null;
        Bitmap btnClose = null;
        String closeBtn = UrlConfig.get("__videosdk_close_btn");
        btnClose = HttpUtils.loadBitmap(closeBtn, false);
        ImageView ivCloseBtn = new ImageView(activity);
        ivCloseBtn.setImageBitmap(btnClose);
        params = new RelativeLayout.LayoutParams((int) (btnClose.getWidth() * scaleW), (int) (btnClose.getWidth() * scaleW));
        // With no vertical rule, the button sits in the top-right corner, above the full-size
        // WebView.
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        container.addView(ivCloseBtn, params);
        ivCloseBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                activity.finish();
                Logger.d(HttpUtils.pairsToString(new String[]{"close", "true"}));
            }
        });
    }

    public void onPause() {
        try {
            Logger.d(TAG, "onPause");
            // If the dialog has already been nulled by notifyLoaded, this throws and the catch
            // logs it.
            progressDialog.dismiss();
        } catch (Exception e) {
            Logger.d(TAG, e);
        }
    }

    public void onDestroy() {
        // The location client and page loading are stopped before destroy(). Stats are reported
        // outside the try, so they are still sent if teardown throws.
        try {
            webView.setVisibility(View.GONE);
            Logger.d(TAG, "onDestroy");
            locationClient.stop();
            webView.stopLoading();
            webView.destroy();
        } catch (Exception e) {
            Logger.d(TAG, e);
        }
        if (hasToolbar) reportBannerStats();
    }

    /**
     * bannerAV is static and is cleared after sending, so each banner gets one landing-page
     * report. Any JSON error leaves data empty and "{}" is sent.
     */
    private void reportBannerStats() {
        if (this.bannerAV != null) {
            JSONObject data = new JSONObject();
            try {
                if (hasToolbar) {
                    JSONObject toolbarData = new JSONObject();
                    toolbarData.put("logurl", tabUrls[tabIndexLog]);
                    toolbarData.put("toolbar", toolbarFlags[tabIndexDefault]);
                    toolbarData.put("search", toolbarFlags[3]);
                    toolbarData.put("sms", toolbarFlags[4]);
                    toolbarData.put("at", actionType);
                    data.put("toolbarLog", toolbarData);
                }
            } catch (JSONException e) {
                Logger.d(e);
            }
            AdContainer container = this.bannerAV.getAdContainer();
            container.setInited(true);
            container.notifyLandingPageFinished(data.toString());
            Logger.d(TAG, data.toString());

            this.bannerAV = null;
        }

    }

    /**
     * Item ids 0, 1 and 2 match the cases in onOptionsItemSelected; index 1 is the forward item
     * that onPrepareOptionsMenu enables.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.addSubMenu(0, 0, 0, "刷新");
        menu.addSubMenu(0, 1, 0, "前进");
        menu.addSubMenu(0, 2, 0, "退出");
        return false;
    }

    public boolean onOptionsItemSelected(MenuItem mi) {
        try {
            switch (mi.getItemId()) {
                case 0:
                    webView.reload();
                    break;
                case 1:
                    if (webView.canGoForward()) {
                        webView.goForward();
                    }
                    break;
                case 2:
                    activity.finish();
                    break;
            }
        } catch (Exception e) {
            Logger.d(TAG, e);
        }
        return false;
    }

    /**
     * Back steps through the WebView history and closes the activity once there is none; both
     * cases consume the key. Key code 46 reloads the page.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            Logger.d(TAG, keyCode + "|" + event, webView.canGoBack());
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (webView.canGoBack()) {
                    webView.goBack();
                    return true;
                } else {
                    activity.finish();
                    return true;
                }
            }
            if (keyCode == 46) {
                webView.reload();
                return true;
            }
        } catch (Exception e) {
            Logger.d(TAG, e);
        }
        return false;
    }

    public boolean onPrepareOptionsMenu(Menu menu) {
        // Forward is only enabled when the WebView has forward history.
        MenuItem item = menu.getItem(1);
        item.setEnabled(webView.canGoForward());
        return true;
    }


    /**
     * With isPackageName true, the string itself is the package name; otherwise the archive at
     * that path is parsed and its package name is cached. A null or empty name gives false.
     */
    public boolean checkApkInstalled(Context context, String filePath, boolean isPackageName) {
        String packageName = null;
        if (isPackageName) {
            packageName = filePath;
        } else {
            packageName = apkPackageCache.get(filePath);
            if (packageName == null) {
                PackageInfo pi = null;
                try {
                    pi = activity.getPackageManager().getPackageArchiveInfo(filePath, 0);
                } catch (Exception e) {
                }
                if (pi != null) {
                    packageName = pi.packageName;
                    apkPackageCache.put(filePath, packageName);
                } else {
                    packageName = null;
                }
            }
        }
        boolean installed = false;
        if (packageName != null && !"".equals(packageName)) {
            try {
                // This lookup throws NameNotFoundException when the package is absent, which is
                // the only way it yields false here. The flag also matches packages that were
                // uninstalled but still have data kept.
                context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
                installed = true;
            } catch (PackageManager.NameNotFoundException e) {
                installed = false;
            }
        }
        return installed;
    }
}
