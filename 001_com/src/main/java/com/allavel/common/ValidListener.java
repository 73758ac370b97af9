package com.allavel.common;

import android.sax.EndTextElementListener;

import com.allavel.common.entity.FlvResult;

final class ValidListener implements EndTextElementListener {

    final FlvResult info;

    ValidListener(FlvResult info) {
        this.info = info;
    }

    @Override
    public final void end(String text) {
        if (text != null && !text.trim().equals("")) {
            this.info.setValid(NumberUtils.parseIntOrDefault(text, -1));
        }
    }
}
