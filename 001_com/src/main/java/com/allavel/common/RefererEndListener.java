/*
 * Defines an end-of-element callback for the referer element that does nothing.
 */
package com.allavel.common;

import android.sax.EndElementListener;

final class RefererEndListener implements EndElementListener {
    @Override
    public final void end() {
    }
}
