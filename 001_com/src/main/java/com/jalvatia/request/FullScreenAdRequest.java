package com.jalvatia.request;

import android.os.Bundle;

import org.apache.http.HttpEntity;

/**
 * Request of a full-screen ad page (html; "ad close" when there is none) for orientation 1 landscape or 2 portrait.
 */
public class FullScreenAdRequest extends BaseRequest {

    private final int orientation;

    public FullScreenAdRequest(int orientation) {
        this.orientation = orientation;
    }

    @Override
    public HttpEntity getEntity() {
        return null;
    }

    @Override
    public Bundle getParams() {
        Bundle bundle = new Bundle();
        bundle.putString("o", String.valueOf(orientation));
        return bundle;
    }

    @Override
    public String getUrl() {
        return "http://mga.api.adhub.example/mrg/full/";
    }
}
