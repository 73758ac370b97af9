/*
 * Base for the ad-network requests. Each subclass supplies an endpoint, its own query parameters
 * and an optional body. getGetMethodUrl merges the subclass parameters with a block of common
 * device fields and serializes them into a query string. The constructor stamps requestTime, and
 * getAdSize gives the banner subclasses a shared size rule.
 */
package com.jalvatia.request;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.jalvatia.JalvaTia;
import com.jalvatia.debug.DebugFlags;
import com.jalvatia.log.DeviceInfo;
import com.jalvatia.log.DeviceUtils;
import com.jalvatia.log.Logger;

import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Set;

import org.apache.http.HttpEntity;

public abstract class BaseRequest {

    public static final int BANNER = 0;
    public static final int TABLET_BANNER = 1;
    public static final String SIZE_FIELD = "size";
    /**
     * Milliseconds since the epoch, set once when the request object is created.
     */
    protected long requestTime = 0;

    public BaseRequest() {
        this.requestTime = System.currentTimeMillis();
    }

    /**
     * The density result replaces the default for the type, and for tablets the width then
     * replaces it again. Example: TABLET_BANNER at DENSITY_HIGH with width 600 starts as 728x90,
     * becomes 480x75, then ends as 480x60 because 600 >= 480. A tablet narrower than 480 keeps its
     * density size, and a density not listed keeps the default for the type.
     */
    public String getAdSize(int type, int densityDpi, int widthPixels) {
        String adSize;
        if (type == TABLET_BANNER) {
            adSize = "728x90";
        } else {
            adSize = "320x50";
        }
        switch (densityDpi) {
            case DisplayMetrics.DENSITY_LOW:
            case DisplayMetrics.DENSITY_MEDIUM:
                adSize = "320x50";
                break;
            case DisplayMetrics.DENSITY_HIGH:
                adSize = "480x75";
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                adSize = "640x100";
                break;
            default:
                break;
        }
        if (type == TABLET_BANNER) {
            if (widthPixels >= 728) {
                adSize = "728x90";
            } else if (widthPixels >= 480) {
                adSize = "480x60";
            }
        }
        return adSize;
    }

    public abstract HttpEntity getEntity();

    /**
     * Returns only the query part, starting with "?", and never includes getUrl. A null getParams
     * result is replaced by an empty Bundle, so the common fields still have somewhere to go.
     */
    public String getGetMethodUrl() {
        Bundle params = getParams();
        if (params == null) {
            params = new Bundle();
        }
        // The common fields are written after the subclass parameters, so any key that is the same
        // in both takes the common value. The whole block is skipped when DeviceInfo has no
        // instance.
        if (needCommonParams()) {
            DeviceInfo deviceInfo = DeviceInfo.getInstance();
            if (deviceInfo != null) {
                params.putString("v", "3");
                params.putString("dvid", deviceInfo.getDeviceId4());
                params.putString("uid", deviceInfo.getUniqueDeviceId());
                params.putString("ckid", deviceInfo.getFallbackId());
                params.putString("dt", deviceInfo.isLargeScreen() ? "Android_Pad" : "Android");
                params.putString("osv", deviceInfo.getOsVersion());
                params.putString("os", deviceInfo.getDeviceModel());
                params.putString("jb", "0");
                params.putString("sr", deviceInfo.getScreenSize());
                params.putString("ori", String.valueOf(deviceInfo.getOrientation()));
                params.putString("gps", "0,0");
                params.putString("net", "" + deviceInfo.getNetworkType());
                params.putString("app", JalvaTia.getInstance().getAppID());
                params.putString("appv", JalvaTia.getInstance().getAppVersion());
                params.putString("cc", deviceInfo.getCountry2());
                params.putString("lang", deviceInfo.getLanguage2());
                params.putString("sdk", "3.2.2");
                params.putString("dev", "");
                params.putString("puid", "");
                params.putString("wmac", deviceInfo.getMacAddress3());
                params.putString("isp", deviceInfo.getNetworkOperator2());
                params.putString("fshv", "10");
                // The same rnd value is sent as "rnd" and also fed into "at", so the two stay
                // consistent.
                long rnd = System.currentTimeMillis();
                params.putString("rnd", String.valueOf(rnd));
                String at = DeviceUtils.buildVerificationCode(params.getString("app"), deviceInfo.getFallbackId(), rnd + "");
                params.putString("at", at);
                // invokeRemote receives the bundle as it stands at this point, including "at", but
                // not the fields added after this line.
                String bt = deviceInfo.invokeRemote(params);
                params.putString("bt", bt);
                params.putString("test", DebugFlags.enabled ? "1" : "0");
                params.putString("btn", "1");
                params.putString("dsty", String.valueOf(deviceInfo.getDensity()));
                params.putString("cell", deviceInfo.getCellInfo());
                params.putString("ua", deviceInfo.getUserAgent());
            }
        }
        // Bundle key order is not defined, so parameter order in the URL can vary. Empty or null
        // values are still written as "key=", so every key appears in the query.
        Set<String> keySet = params.keySet();
        Iterator<String> iterator = keySet.iterator();
        StringBuilder urlBuilder = new StringBuilder();
        while (iterator.hasNext()) {
            String key = iterator.next();
            String value = params.getString(key);
            if (!TextUtils.isEmpty(value)) {
                urlBuilder.append("&").append(key).append("=").append(URLEncoder.encode(value));
            } else {
                urlBuilder.append("&").append(key).append("=");
            }
        }
        String url = urlBuilder.toString();
        // Only the first "&" becomes "?". Encoded values carry "%26" rather than "&", so the later
        // separators are left alone. For example "&a=1&b=2" becomes "?a=1&b=2". An empty bundle
        // gives an empty string with no "?".
        if (!TextUtils.isEmpty(url)) {
            url = url.replaceFirst("&", "?");
        }
        Logger.log("RequestBase", "[[request]]:" + url);
        return url;
    }

    public abstract Bundle getParams();

    public long getRequestTime() {
        return this.requestTime;
    }

    public abstract String getUrl();

    /**
     * Defaults to true. A subclass overrides this to send only its own parameters.
     */
    public boolean needCommonParams() {
        return true;
    }
}
