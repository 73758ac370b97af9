/*
 * Runnable started on its own thread by CustomRecommendedView.pingUrl. It rebuilds the view's
 * stored page URL with extra "rnd" and "bt" parameters and sends it as a GET through the HTTP
 * singleton.
 */
package com.jalvatia.view;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.jalvatia.exception.PBException;
import com.jalvatia.http.JalvaTiaHttp;
import com.jalvatia.log.DeviceInfo;

import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Set;

final class OnLoad implements Runnable
{
    final CustomRecommendedView view;

    OnLoad(CustomRecommendedView view)
    {
        this.view = view;
    }

    public final void run()
    {
        // Does nothing when no URL has been stored or the URL has no query.
        if (!TextUtils.isEmpty(view.url))
        {
            try
            {
                // Spaces become '+' and are written back to view.url, so later pings reuse the
                // fixed URL.
                view.url = view.url.replaceAll(" ", "+");
                String query = Uri.parse(view.url).getEncodedQuery();
                if (!TextUtils.isEmpty(query))
                {
                    String params[] = query.split("&");
                    Bundle bundle = new Bundle();
                    int count = params.length;
                    for (int i = 0; i < count; i++)
                    {
                        String str = params[i];
                        // Only pairs with exactly one '=' are kept, decoded with '+' read as a
                        // space. Each pass also refreshes "rnd" and recomputes "bt" from the
                        // bundle as it stands.
                        String[] pair = str.split("=");
                        if ((pair != null) && (pair.length == 2))
                            bundle.putString(pair[0], Uri.decode(pair[1].replace('+', ' ')));
                        bundle.putString("rnd", "" + System.currentTimeMillis());
                        String bt = "";
                        if (DeviceInfo.getInstance() != null)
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
                        // Empty values are written as "key="; other values are URL-encoded, in the
                        // order of the bundle's key set.
                        if (!TextUtils.isEmpty(val))
                            sb.append(req).append("=").append(URLEncoder.encode(val));
                        else
                            sb.append(req).append("=");
                        j++;
                    }
                    String reqStr = sb.toString();
                    // Keeps everything up to and including '?', e.g. "p?a=1" gives base "p?".
                    String baseUrl = view.url.substring(0, 1 + view.url.indexOf("?"));
                    JalvaTiaHttp.getInstance(view.context).request(String.class, baseUrl + reqStr, "GET", null);
                }
            }
            catch (PBException e)
            {
                e.printStackTrace();
            }
        }
    }
}
