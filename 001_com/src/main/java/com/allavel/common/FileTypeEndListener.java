/*
 * Defines an end-of-element callback for the filetype element that does nothing.
 */
package com.allavel.common;

import android.sax.EndElementListener;

final class FileTypeEndListener implements EndElementListener {
    @Override
    public final void end() {
    }
}
