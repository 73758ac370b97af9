package com.allavel.common;

import android.sax.EndTextElementListener;

import com.allavel.common.entity.FlvResult;

final class FlvUrlListener implements EndTextElementListener {

    final FlvResult info;

    FlvUrlListener(FlvResult info) {
        this.info = info;
    }

    @Override
    public final void end(String text) {
        if (text != null && !text.trim().equals("")) {
            this.info.getFlvUrls().add(new String(text));
        }
    }
}
