/*
 * Chooses an HTTP proxy for JalvaTiaHttp from the platform's default proxy settings, and uses one
 * only when the active network is not Wi-Fi.
 */
package com.jalvatia.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;

import org.apache.http.HttpHost;

public final class ProxyHelper {
    /**
     * Returns the system default proxy when the active network is not Wi-Fi.
     *
     * @param context
     * @return proxy host, or null if there is none
     */
    public static HttpHost getProxyHost(final Context context) {
        HttpHost proxyHost = null;
        // The do/while(false) lets a null context break straight to the single return.
        do {
            if (context == null) {
                break;
            }
            final ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            final NetworkInfo info = cm.getActiveNetworkInfo();
            String host = null;
            int port = 0;
            if (info != null) {
                final int type = info.getType();

                // Example: on a mobile network with a default proxy host set, this returns that
                // host and port. On Wi-Fi, with no active network, or with no default host, it
                // returns null.
                if (type != ConnectivityManager.TYPE_WIFI) {
                    host = Proxy.getDefaultHost();
                    port = Proxy.getDefaultPort();
                }
            }
            if (host != null) {
                proxyHost = new HttpHost(host, port);
            }
        } while (false);
        return proxyHost;
    }
}
