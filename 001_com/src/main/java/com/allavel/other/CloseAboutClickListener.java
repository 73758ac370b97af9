/*
 * Finishes the given KSAboutActivity on any click. Its body is the same as that of
 * CloseAboutButtonClickListener.
 */
package com.allavel.other;

import android.view.View;

final class CloseAboutClickListener implements View.OnClickListener {

    final KSAboutActivity activity;

    CloseAboutClickListener(KSAboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
