/*
 * Stores the element text as the file type when it is non-blank; blank or whitespace-only text
 * leaves the previous value unchanged.
 */
package com.allavel.common;

import android.sax.EndTextElementListener;

import com.allavel.common.model.DeviceConfig;

final class FileTypeListener implements EndTextElementListener {

    final DeviceConfig info;

    FileTypeListener(DeviceConfig info) {
        this.info = info;
    }

    @Override
    public final void end(String text) {
        if (text != null && !text.trim().equals("")) {
            this.info.setFileType(new String(text));
        }
    }
}
