/*
 * Defines an end-of-element callback for the videotype element that does nothing.
 */
package com.allavel.common;

import android.sax.EndElementListener;

final class VideoTypeEndListener implements EndElementListener {
    @Override
    public final void end() {
    }
}
