/*
 * Defines an end-of-element callback for the isRealfilepath element that does nothing.
 */
package com.allavel.common;

import android.sax.EndElementListener;

final class RealFilePathEndListener implements EndElementListener {
    @Override
    public final void end() {
    }
}
