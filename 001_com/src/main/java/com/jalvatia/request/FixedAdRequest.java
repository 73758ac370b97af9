/*
 * Builds an impression request for a banner with a fixed name. The constructors choose a size
 * class and capture the display metrics. getParams sends the encoded name and the computed ad size
 * in the query, and there is no body.
 */
package com.jalvatia.request;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.jalvatia.log.ByteEncoder;
import com.jalvatia.log.DeviceUtils;

import java.security.InvalidParameterException;

import org.apache.http.HttpEntity;

public class FixedAdRequest extends BaseRequest {
    private String adName;
    private int adType = BANNER;
    private DisplayMetrics metrics = null;
    private Activity activity = null;

    /**
     * This uses the same size rule as EventAdRequest. A large layout, or a density above
     * DENSITY_XHIGH, selects TABLET_BANNER, and otherwise it is BANNER.
     */
    public FixedAdRequest(Activity activity) {
        this.activity = activity;
        if (DeviceUtils.isLayoutSizeAtLeastLarge(activity)) {
            adType = TABLET_BANNER;
        } else {
            if (activity.getResources().getDisplayMetrics().densityDpi > DisplayMetrics.DENSITY_XHIGH) {
                adType = TABLET_BANNER;
            } else {
                adType = BANNER;
            }
        }
        // "n" carries the ByteEncoder form of a constant string, and both constructors produce the
        // same value.
        this.adName = new String(ByteEncoder.encode("fixedAdName".getBytes()));
        metrics = activity.getResources().getDisplayMetrics();
    }

    public FixedAdRequest(Activity activity, int adType) {
        this.activity = activity;
        // Only BANNER (0) and TABLET_BANNER (1) are accepted. Anything else throws before adName
        // and metrics are set.
        if (adType < 0 || adType > 1) {
            throw new InvalidParameterException("type must be less than 2 and more than -1");
        } else {
            this.adType = adType;
            this.adName = new String(ByteEncoder.encode("fixedAdName".getBytes()));
            metrics = activity.getResources().getDisplayMetrics();
        }
    }

    public Activity getActivity() {
        return activity;
    }

    @Override
    public HttpEntity getEntity() {
        return null;
    }

    @Override
    public Bundle getParams() {
        Bundle bundle = new Bundle();
        bundle.putString("n", adName);
        // The size is computed fresh on each call, from the metrics captured in the constructor.
        bundle.putString(SIZE_FIELD, getAdSize(adType, metrics.densityDpi, metrics.widthPixels));
        return bundle;
    }

    @Override
    public String getUrl() {
        return "http://atm.adtrack.example/imp/";
    }
}
