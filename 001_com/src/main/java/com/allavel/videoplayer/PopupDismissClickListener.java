/*
 * On tap, closes the dialog popup and clears the activity's reference so the idle handler skips it
 * later. It then triggers the play button and stores videoplayer_jc as "1" in the default
 * settings.
 */
package com.allavel.videoplayer;

import android.content.Context;
import android.view.View;

import com.allavel.common.SettingsStore;

final class PopupDismissClickListener implements View.OnClickListener {
	PopupDismissClickListener(
			ShowPopupsIdleHandler showPopupsIdleHandler) {
		parent = showPopupsIdleHandler;
	}

	final ShowPopupsIdleHandler parent;

	@Override
	public final void onClick(View view) {
		if (parent.activity.dialogPopup != null) {
			parent.activity.dialogPopup.dismiss();
			parent.activity.dialogPopup = null;
		}
		parent.activity.playButton.performClick();
		SettingsStore.putDefaultString((Context) parent.activity.getApplication(), "videoplayer_jc",
				"1");
	}
}
