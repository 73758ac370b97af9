/*
 * Parses the untrimmed element text as a decimal int and stores it as the real-file-path value.
 * Text that fails to parse, such as "1 " with a trailing space or "yes", stores 0, and blank text
 * stores nothing.
 */
package com.allavel.common;

import android.sax.EndTextElementListener;

import com.allavel.common.model.DeviceConfig;

final class RealFilePathListener implements EndTextElementListener {

    final DeviceConfig info;

    RealFilePathListener(DeviceConfig info) {
        this.info = info;
    }

    @Override
    public final void end(String text) {
        if (text != null && !text.trim().equals("")) {
            try {
                this.info.setRealFilePath(Integer.valueOf(new String(text)).intValue());
            } catch (NumberFormatException e) {
                this.info.setRealFilePath(0);
            }
        }
    }
}
