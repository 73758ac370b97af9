/*
 * After a successful task it shows the change-resource button only for live playback with at least
 * two quality labels, so a single label hides it. Otherwise it hides the button, and it does
 * nothing when the button is null.
 */
package com.allavel.videoplayer;

import android.content.Context;
import android.view.View;

import com.allavel.common.async.SuccessCallback;

import java.util.Map;

/**
 * 成功回调：直播且有多个来源时显示换源按钮
 */
final class SwitchVisibilityCallback extends SuccessCallback {
	final KanbaVideoPlayerActivity activity;

	SwitchVisibilityCallback(KanbaVideoPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(Context ctx, Map<String, Object> data) {
		if (activity.changeResourceButton != null) {
			if (activity.isLive
					&& activity.qualityLabels != null
					&& 1 < activity.qualityLabels.length) {
				activity.changeResourceButton.setVisibility(View.VISIBLE);
			} else {
				activity.changeResourceButton.setVisibility(View.GONE);
			}
		}
	}
}
