/*
 * Receives the close of each site element and does nothing, since the child listeners have already
 * filled the rule.
 */
package com.allavel.common;

import android.sax.EndElementListener;

final class SiteEndListener implements EndElementListener {
    final Object owner;

    SiteEndListener(Object owner)
    {
        this.owner = owner;
    }

    @Override
    public final void end()
    {
    }
}
