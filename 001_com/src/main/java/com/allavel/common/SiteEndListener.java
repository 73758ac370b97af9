package com.allavel.common;

import android.sax.EndElementListener;

final class SiteEndListener implements EndElementListener {
    final SystemConfigManager owner;

    SiteEndListener(SystemConfigManager owner)
    {
        this.owner = owner;
    }

    @Override
    public final void end()
    {
    }
}
