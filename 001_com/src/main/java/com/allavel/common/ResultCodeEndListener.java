/*
 * Defines an end-of-element callback for the resultcode element that does nothing.
 */
package com.allavel.common;

import android.sax.EndElementListener;

final class ResultCodeEndListener implements EndElementListener {
    @Override
    public final void end() {
    }
}
