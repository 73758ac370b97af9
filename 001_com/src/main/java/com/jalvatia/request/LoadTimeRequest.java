package com.jalvatia.request;

import android.os.Bundle;

import org.apache.http.HttpEntity;

/**
 * Report of the time in milliseconds a preloaded page took to load (adType 1 recommendation wall, 2 full-screen ad).
 */
public class LoadTimeRequest extends BaseRequest {

    private final int loadTime;
    private final int adType;

    public LoadTimeRequest(int loadTime, int adType) {
        this.loadTime = loadTime;
        this.adType = adType;
    }

    @Override
    public HttpEntity getEntity() {
        return null;
    }

    @Override
    public Bundle getParams() {
        Bundle bundle = new Bundle();
        bundle.putString("lt", String.valueOf(loadTime));
        bundle.putString("adt", String.valueOf(adType));
        return bundle;
    }

    @Override
    public String getUrl() {
        return "http://mga.api.adhub.example/mrg/loadtime/";
    }
}
