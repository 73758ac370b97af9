/*
 * Mirrors the loading progress of the web page in the activity's progress bar and signals when
 * loading is complete.
 */
package com.allavel.other;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class GameWebChromeClient extends WebChromeClient {
    final KSGameActivity activity;

    GameWebChromeClient(KSGameActivity activity) {
        this.activity = activity;
    }

    public final void onProgressChanged(WebView view, int newProgress) {
        if (newProgress == 100) {
            // At 100, message 1 goes to the activity's uiHandler before the bar is updated.
            this.activity.uiHandler.sendEmptyMessage(1);
        }

        super.onProgressChanged(view, newProgress);
        // 8 and 0 are View.GONE and View.VISIBLE. A hidden bar reappears for any value below 100,
        // and a visible bar is hidden at 100. For example, 35 shows the bar and 100 hides it.
        if ((this.activity.loadProgress.getVisibility() == 8) && (newProgress < 100))
            this.activity.loadProgress.setVisibility(View.VISIBLE);
        this.activity.loadProgress.setProgress(newProgress);
        this.activity.loadProgress.postInvalidate();
        if ((this.activity.loadProgress.getVisibility() == 0) && (newProgress == 100))
            this.activity.loadProgress.setVisibility(View.GONE);
    }

    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }
}
