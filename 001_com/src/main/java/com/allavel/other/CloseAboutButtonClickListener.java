/*
 * Closes the about screen: a click on the view this listener is attached to finishes the
 * KSAboutActivity it was built with.
 */
package com.allavel.other;

import android.view.View;

final class CloseAboutButtonClickListener implements View.OnClickListener {

    final KSAboutActivity activity;

    CloseAboutButtonClickListener(KSAboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
