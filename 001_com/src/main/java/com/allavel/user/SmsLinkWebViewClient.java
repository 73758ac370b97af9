/*
 * WebView client that turns "sms:" links into an SMS compose intent and keeps the WebView itself
 * from loading any link.
 */
package com.allavel.user;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.allavel.common.Logger;

final class SmsLinkWebViewClient extends WebViewClient
{
    final UserForVideoActivity activity;
    
    SmsLinkWebViewClient(final UserForVideoActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public final boolean shouldOverrideUrlLoading(final WebView webView, final String url) {
        Logger.verbose(UserForVideoActivity.TAG, "url " + url);
        if (url.startsWith("sms:")) {
            final String number = url.replaceAll("sms:", "");
            final Intent intent = new Intent("android.intent.action.SENDTO", Uri.parse("sms://" + number));
            intent.putExtra("sms_body", "");
            this.activity.startActivity(intent);
        }
        // Returning true for every URL means the WebView never loads any link itself, whether it
        // is an SMS link or not.
        return true;
    }
}
