/*
 * Builds the app-info request. getParams supplies the app ID, a fallback ID, a country code and a
 * fixed device type, using empty strings when DeviceInfo has no instance. needCommonParams returns
 * true, so BaseRequest.getGetMethodUrl then adds the shared device fields on top and overwrites
 * "uid", "dt" and "app" whenever DeviceInfo exists.
 */
package com.jalvatia.request;

import android.os.Bundle;

import com.jalvatia.JalvaTia;
import com.jalvatia.log.DeviceInfo;

import org.apache.http.HttpEntity;

public class AppInfoRequest extends BaseRequest {

    public AppInfoRequest() {
    }

    @Override
    public HttpEntity getEntity() {
        // There is no body, so every value travels in the query string.
        return null;
    }

    @Override
    public Bundle getParams() {
        Bundle bundle = new Bundle();
        bundle.putString("app", JalvaTia.getInstance().getAppID());
        if (DeviceInfo.getInstance() != null) {
            bundle.putString("uid", DeviceInfo.getInstance().getFallbackId());
            bundle.putString("cc", DeviceInfo.getInstance().getCountry2());
        } else {
            bundle.putString("uid", "");
            bundle.putString("cc", "");
        }
        bundle.putString("dt", "Android");
        return bundle;
    }

    @Override
    public String getUrl() {
        return "http://mga.api.adhub.example/mrg/info/";
    }

    @Override
    public boolean needCommonParams() {
        return true;
    }

}
