/*
 * Holds a web view and a URL. When run, it posts a LoadUrlRunnable to the activity's UI thread,
 * because WebView methods such as loadUrl must be called there.
 */
package com.allavel.other;

import android.webkit.WebView;

final class GameLoadThread extends Thread {
    final KSGameActivity activity;
    final WebView webView;
    final String url;

    GameLoadThread(KSGameActivity activity, WebView webView, String url) {
        this.activity = activity;
        this.webView = webView;
        this.url = url;
    }

    @Override
    public final void run() {
        this.activity.activity.runOnUiThread(new LoadUrlRunnable(this));
    }
}
