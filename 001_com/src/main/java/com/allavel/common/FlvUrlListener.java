/*
 * Appends each non-blank flvurl text to the result's URL list. It runs once per element, so
 * repeated elements add URLs in order.
 */
package com.allavel.common;

import android.sax.EndTextElementListener;

import com.allavel.common.model.DeviceConfig;

final class FlvUrlListener implements EndTextElementListener {

    final DeviceConfig info;

    FlvUrlListener(DeviceConfig info) {
        this.info = info;
    }

    @Override
    public final void end(String text) {
        if (text != null && !text.trim().equals("")) {
            this.info.getUrls().add(new String(text));
        }
    }
}
