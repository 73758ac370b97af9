/*
 * Builds an ad request triggered by a named event. The constructors check the name, choose a
 * banner size class and call initData, which puts the name, a connectivity flag and a timestamp in
 * seconds into a JSON object. getEntity sends that JSON as the body, while getParams puts the
 * request type and the computed ad size into the query.
 */
package com.jalvatia.request;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.jalvatia.log.DeviceUtils;
import com.jalvatia.monitor.MonitorUtil;

import java.security.InvalidParameterException;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class EventAdRequest extends BaseRequest {

    private Integer requestType = 0;
    private JSONObject eventData = null;
    private DisplayMetrics metrics = null;
    private int sizeType = BANNER;
    private Activity activity = null;

    /**
     * The name is checked before any field is set, so an invalid name throws
     * IllegalArgumentException. A large layout, or a density above DENSITY_XHIGH, selects
     * TABLET_BANNER.
     */
    public EventAdRequest(Activity activity, String name) {
        if (!isValidName(name)) {
            throw new IllegalArgumentException("name contains invalid character! only number ,character,chinese and '_' can be used!");
        }
        this.activity = activity;
        this.requestType = 1;
        if (DeviceUtils.isLayoutSizeAtLeastLarge(activity)) {
            sizeType = TABLET_BANNER;
        } else {
            if (activity.getResources().getDisplayMetrics().densityDpi > DisplayMetrics.DENSITY_XHIGH) {
                sizeType = TABLET_BANNER;
            } else {
                sizeType = BANNER;
            }
        }
        this.initData(activity, name);
    }

    /**
     * sizeType must be BANNER (0) or TABLET_BANNER (1). Any other value throws
     * InvalidParameterException before initData runs.
     */
    public EventAdRequest(Activity activity, String name, int sizeType) {
        if (!isValidName(name)) {
            throw new IllegalArgumentException("name contains invalid character! only number ,character,chinese and '_' can be used!");
        }
        this.activity = activity;
        this.requestType = 1;
        if (sizeType < 0 || sizeType > 1) {
            throw new InvalidParameterException("type must be less than 2 and more than -1");
        } else {
            this.sizeType = sizeType;
            this.initData(activity, name);
        }
    }

    /**
     * The metrics captured here are what getParams later reads for density and width. "fr" is
     * whole seconds, so 12345678 ms becomes 12345.
     */
    private void initData(Context activity, String name) {
        metrics = activity.getResources().getDisplayMetrics();
        eventData = new JSONObject();
        try {
            eventData.put("n", name);
            eventData.put("oo", MonitorUtil.isNetworkConnected(activity) ? 1 : 0);
            eventData.put("fr", System.currentTimeMillis() / 1000L);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static boolean isValidName(String name) {
        return name == null || name.length() == 0 ? false : Pattern.compile("[\\w\u4e00-\u9fa5]*").matcher(name).matches();
    }

    public Activity getActivity() {
        return activity;
    }

    @Override
    public HttpEntity getEntity() {
        if (eventData == null) {
            return null;
        }
        // getBytes() with no argument uses the platform default charset for the JSON text.
        ByteArrayEntity returnEntity = new ByteArrayEntity(eventData.toString().getBytes());
        return returnEntity;
    }

    @Override
    public Bundle getParams() {
        Bundle bundle = new Bundle();
        // Both constructors set requestType to 1, so "t" is "1".
        bundle.putString("t", requestType.toString());
        bundle.putString(SIZE_FIELD, getAdSize(sizeType, metrics.densityDpi, metrics.widthPixels));
        return bundle;
    }

    @Override
    public String getUrl() {
        return "http://atm.adtrack.example/evt/";
    }
}
