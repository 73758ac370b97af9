package com.jalvatia.request;

import android.os.Bundle;

import org.apache.http.HttpEntity;

/**
 * Report of a click on a full-screen ad.
 */
public class ClickRequest extends BaseRequest {

    private final int clickType;

    public ClickRequest(int clickType) {
        this.clickType = clickType;
    }

    @Override
    public HttpEntity getEntity() {
        return null;
    }

    @Override
    public Bundle getParams() {
        Bundle bundle = new Bundle();
        bundle.putString("ct", String.valueOf(clickType));
        return bundle;
    }

    @Override
    public String getUrl() {
        return "http://mga.api.adhub.example/mrg/click/";
    }
}
