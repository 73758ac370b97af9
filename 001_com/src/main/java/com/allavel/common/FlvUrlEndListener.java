/*
 * Defines an end-of-element callback for flvurl elements that does nothing.
 */
package com.allavel.common;

import android.sax.EndElementListener;

final class FlvUrlEndListener implements EndElementListener {
    @Override
    public final void end() {
    }
}
