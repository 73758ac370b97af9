package com.allavel.videoplayer;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

/**
 * 来源候选器
 */
final class ResourceChooserHandler extends Handler {
	final KanbaVideoPlayerActivity activity;

	ResourceChooserHandler(KanbaVideoPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// The controls are put away before the dialog opens so the chooser is not covered by
			// them.
			activity.hideControls();
			final String[] resources = (String[]) msg.obj;
			new AlertDialog.Builder(activity.context).setTitle(
					"选择直播视频来源").setItems(resources,
					new ResourceSelectListener(this, resources)).show();
		}
	}
}
