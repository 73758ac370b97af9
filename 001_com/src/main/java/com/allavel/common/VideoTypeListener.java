/*
 * Parses the untrimmed videotype text as a decimal int. Text that fails to parse, such as "3 "
 * with a trailing space, stores 0, and blank or whitespace-only text leaves the video type
 * unchanged.
 */
package com.allavel.common;

import android.sax.EndTextElementListener;

import com.allavel.common.model.DeviceConfig;

final class VideoTypeListener implements EndTextElementListener {

    final DeviceConfig info;

    VideoTypeListener(DeviceConfig info) {
        this.info = info;
    }

    @Override
    public final void end(String text) {
        if (text != null && !text.trim().equals("")) {
            try {
                this.info.setVideoType(Integer.valueOf(new String(text)).intValue());
            } catch (NumberFormatException e) {
                this.info.setVideoType(0);
            }
        }
    }
}
