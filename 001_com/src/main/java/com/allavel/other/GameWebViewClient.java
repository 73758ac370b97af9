/*
 * Drives the load state and the error panel of the game web page. The activity's loadState is 0
 * while a page loads (set by LoadUrlRunnable), 1 after a clean finish and -1 after an error.
 * onPageFinished hides the error panel only while the state is still 0, so a page that failed
 * keeps showing the panel. onReceivedError shows the panel with a refresh button wired to
 * RefreshClickListener. shouldOverrideUrlLoading sends links with the custom scheme to the
 * download service.
 */
package com.allavel.other;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.allavel.AppResources;

final class GameWebViewClient extends WebViewClient {
    final KSGameActivity activity;
    final View view;

    GameWebViewClient(KSGameActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (this.activity.loadState == 0) {
            this.activity.loadState = 1;
            this.view.findViewById(AppResources.IdResource.rlayouterror).setVisibility(View.GONE);

        }
    }

    public void onReceivedError(WebView view, int errorCode, String description,
            String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // Setting -1 here means the following onPageFinished finds a state other than 0 and leaves
        // the panel visible.
        this.activity.loadState = -1;
        this.view.findViewById(AppResources.IdResource.rlayouterror).setVisibility(
                0);
        Button back = (Button) this.view.findViewById(
                AppResources.IdResource.rlayouterror).findViewById(
                AppResources.IdResource.btnrefresh);
        if (back != null) {
            back.setVisibility(View.VISIBLE);
            // Each error attaches a new refresh listener, which replaces the one set before.
            back.setOnClickListener(new RefreshClickListener(this));
        }
        TextView txterror = (TextView) this.view.findViewById(
                AppResources.IdResource.txterror);
        if (txterror != null)
            txterror.setText("数据加载失败，点击刷新重试");
    }

    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Game download links use the custom scheme and are handled by the download service
        if ((url != null) && (url.startsWith("kuaishou://"))) {
            // The progress dialog stays open until some later message hides it.
            if (this.activity.downloadService != null) {
                this.activity.progressDialog.setMessage("游戏信息获取中……");
                this.activity.progressDialog.show();
                this.activity.downloadService.confirmDownload(url);
            } else {
                Toast.makeText(this.activity.activity, "gameDownloadService is null", 2000).show();
            }
            return true;
        }
        // Other URLs are passed to activity.loadUrl. Returning false lets the WebView go on with
        // the navigation.
        this.activity.loadUrl(view, url);
        return false;
    }
}
