/*
 * Records the resultcode element's text on the shared result object. For any non-blank code other
 * than exactly "0", it builds a parse-fail CommonException and prints its stack trace.
 */
package com.allavel.common;

import android.app.Application;
import android.sax.EndTextElementListener;

import com.allavel.AppResources.StringResource;
import com.allavel.common.model.DeviceConfig;

final class ResultCodeListener implements EndTextElementListener {

    final DeviceConfig info;

    final Application application;

    ResultCodeListener(DeviceConfig info, Application application) {
        this.info = info;
        this.application = application;
    }

    @Override
    public final void end(String text) {
        if (text != null && !text.trim().equals("")) {
            String code = new String(text);
            this.info.setResultCode(code);
            // "0".endsWith(code) holds only for "0" here, because blank text never reaches this
            // line. The exception is caught immediately, so parsing goes on and fetchFlvInfo still
            // returns the result with this code stored.
            if (!"0".endsWith(code)) {
                try {
                    throw new CommonException(this.application.getString(StringResource.flvcat_exception_parsefail));
                } catch (CommonException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
