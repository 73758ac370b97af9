/*
 * Success callback that shows the live source-switch button only when playback is live and more
 * than one quality label exists. Example: two labels make it visible, one or none make it GONE. A
 * null button is left alone.
 */
package com.allavel.videoplayer;

import android.content.Context;
import android.view.View;

import java.util.Map;

import com.allavel.common.async.SuccessCallback;

final class MultiSourceVisibilityAction extends SuccessCallback {

	MultiSourceVisibilityAction(SoftVideoPlayerActivity paramVideoPlayer) {
		this.activity = paramVideoPlayer;
	}

	final SoftVideoPlayerActivity activity;

	public final void onSuccess(Context paramContext,
			Map<String, Object> paramHashMap) {
		if (this.activity.liveshowChangeButton != null) {
			if ((this.activity.isLive)
					&& (this.activity.qualityLabels != null)
					&& (1 < this.activity.qualityLabels.length))
				this.activity.liveshowChangeButton
						.setVisibility(View.VISIBLE);
			else
				this.activity.liveshowChangeButton
						.setVisibility(View.GONE);
		}
	}
}
