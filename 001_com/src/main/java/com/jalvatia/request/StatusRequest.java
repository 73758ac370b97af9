package com.jalvatia.request;

import android.os.Bundle;

import org.apache.http.HttpEntity;

/**
 * Status report of the recommendation wall: 0 the page could not be fetched, 1 the page was shown without reporting its own url.
 */
public class StatusRequest extends BaseRequest {

    private final int status;

    public StatusRequest(int status) {
        this.status = status;
    }

    @Override
    public HttpEntity getEntity() {
        return null;
    }

    @Override
    public Bundle getParams() {
        Bundle bundle = new Bundle();
        bundle.putString("s", String.valueOf(status));
        return bundle;
    }

    @Override
    public String getUrl() {
        return "http://mga.api.adhub.example/mrg/status/";
    }
}
