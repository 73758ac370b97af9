package com.allavel.common;

import android.sax.EndTextElementListener;

import com.allavel.common.entity.FlvResult;

final class FileTypeListener implements EndTextElementListener {

    final FlvResult info;

    FileTypeListener(FlvResult info) {
        this.info = info;
    }

    @Override
    public final void end(String text) {
        if (text != null && !text.trim().equals("")) {
            this.info.setFileType(new String(text));
        }
    }
}
