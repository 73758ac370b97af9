/*
 * Stores the referer element's text as a decimal int. Untrimmed text such as " 2" fails to parse
 * and stores 0, while blank or whitespace-only text leaves the referer unchanged.
 */
package com.allavel.common;

import android.sax.EndTextElementListener;

import com.allavel.common.model.DeviceConfig;

final class RefererListener implements EndTextElementListener {

    final DeviceConfig info;

    RefererListener(DeviceConfig info) {
        this.info = info;
    }

    @Override
    public final void end(String text) {
        if (text != null && !text.trim().equals("")) {
            try {
                this.info.setReferer(Integer.valueOf(new String(text)).intValue());
            } catch (NumberFormatException e) {
                this.info.setReferer(0);
            }
        }
    }
}
