/*
 * Hides the volume and brightness overlay for every message it receives. The message code and
 * payload are ignored, so a delayed send of any message hides the overlay later.
 */
package com.allavel.videoplayer;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class HideLoadingHandler2
	extends Handler
{
    final SoftVideoPlayerActivity activity;
    
    HideLoadingHandler2(final SoftVideoPlayerActivity activity) {
        this.activity = activity;
    }

    public final void handleMessage(final Message message) {
        activity.volumeBrightnessView.setVisibility(View.GONE);
    }
}
