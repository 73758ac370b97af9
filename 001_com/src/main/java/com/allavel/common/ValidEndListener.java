/*
 * Defines an end-of-element callback for the valid element that does nothing.
 */
package com.allavel.common;

import android.sax.EndElementListener;

final class ValidEndListener implements EndElementListener {
    @Override
    public final void end() {
    }
}
