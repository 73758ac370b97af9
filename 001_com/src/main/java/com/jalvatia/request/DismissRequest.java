package com.jalvatia.request;

import android.os.Bundle;

import org.apache.http.HttpEntity;

/**
 * Report of how many seconds an ad was shown before it was closed (adType 1 recommendation wall, 2 full-screen ad).
 */
public class DismissRequest extends BaseRequest {

    private final int shownSeconds;
    private final int adType;

    public DismissRequest(int shownSeconds, int adType) {
        this.shownSeconds = shownSeconds;
        this.adType = adType;
    }

    @Override
    public HttpEntity getEntity() {
        return null;
    }

    @Override
    public Bundle getParams() {
        Bundle bundle = new Bundle();
        bundle.putString("st", String.valueOf(shownSeconds));
        bundle.putString("adt", String.valueOf(adType));
        return bundle;
    }

    @Override
    public String getUrl() {
        return "http://mga.api.adhub.example/mrg/dismiss/";
    }
}
