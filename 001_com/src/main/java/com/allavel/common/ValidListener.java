/*
 * Stores the valid element's text through NumberUtils.parseIntOrDefault with -1 as the default
 * argument, unlike the sibling numeric listeners, which store 0. Blank text stores nothing.
 */
package com.allavel.common;

import android.sax.EndTextElementListener;

import com.allavel.common.model.DeviceConfig;

final class ValidListener implements EndTextElementListener {

    final DeviceConfig info;

    ValidListener(DeviceConfig info) {
        this.info = info;
    }

    @Override
    public final void end(String text) {
        if (text != null && !text.trim().equals("")) {
            this.info.setValid(NumberUtils.parseIntOrDefault(text, -1));
        }
    }
}
