/*
 * JavaScript bridge that CustomRecommendedView registers under the name "android" on API 17+.
 * onClickDownload rebuilds a clicked URL with "rnd" and "bt" parameters, like OnLoad but without
 * first replacing spaces, and sends it as a GET on the caller's thread. onLoadFinished stores the
 * page's tracking URL for pingUrl.
 */
package com.jalvatia.view;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.jalvatia.exception.PBException;
import com.jalvatia.http.JalvaTiaHttp;
import com.jalvatia.log.DeviceInfo;

import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Set;

public class RunJavaScript
{
    final CustomRecommendedView view;

    public RunJavaScript(CustomRecommendedView view)
    {
        this.view = view;
    }

    @JavascriptInterface
    public void onClickDownload(String url)
    {
        Uri uri;
        // Null URLs and URLs without a query are ignored.
        if (url != null)
        {
            uri = Uri.parse(url);
            String query = uri.getEncodedQuery();
            if (!TextUtils.isEmpty(query))
            {
                String params[] = query.split("&");
                Bundle bundle = new Bundle();
                int count = params.length;
                for (int i = 0; i < count; i++)
                {
                    String str = params[i];
                    String[] pair = str.split("=");
                    // Keeps only pairs with exactly one '=' and decodes them; "rnd" and "bt" are
                    // rewritten on every pass, so "bt" reflects all pairs read so far.
                    if ((pair != null) && (pair.length == 2))
                        bundle.putString(pair[0], Uri.decode(pair[1].replace('+', ' ')));
                    bundle.putString("rnd", "" + System.currentTimeMillis());
                    String bt;
                    if (DeviceInfo.getInstance() == null)
                        bt = "";
                    else
                        bt = DeviceInfo.getInstance().invokeRemote(bundle);
                    bundle.putString("bt", bt);
                }
                Set<String> keys = bundle.keySet();
                StringBuilder sb = new StringBuilder();
                int j = 0;
                Iterator<String> iterator = keys.iterator();
                while (iterator.hasNext())
                {
                    String req = iterator.next();
                    String val = bundle.getString(req);
                    if (j != 0)
                        sb.append("&");
                    // Empty values appear as "key="; the rest are URL-encoded.
                    if (!TextUtils.isEmpty(val))
                        sb.append(req).append("=").append(URLEncoder.encode(val));
                    else
                        sb.append(req).append("=");
                    j++;
                }
                String reqStr = sb.toString();
                // Base is everything up to and including '?', so the rebuilt query replaces the
                // original one.
                String baseUrl = url.substring(0, 1 + url.indexOf("?"));
                try
                {
                    JalvaTiaHttp.getInstance(view.context).request(String.class, baseUrl + reqStr, "GET", null);
                }
                catch (PBException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    @JavascriptInterface
    public void onLoadFinished(String url)
    {
        // Read later by pingUrl, which skips the OnLoad ping and sends requestAd(1) while this is
        // still null.
        view.url = url;
    }
}
