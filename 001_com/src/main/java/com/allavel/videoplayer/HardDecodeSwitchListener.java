/*
 * Shows a confirmation dialog before switching to hardware decoding. The positive button hands
 * over to SwitchToHardPlayerListener, which launches the hard-decoding player, and the negative
 * button only closes the dialog.
 */
package com.allavel.videoplayer;

import android.app.AlertDialog;
import android.view.View;

import com.allavel.AppResources.StringResource;

final class HardDecodeSwitchListener implements View.OnClickListener {
	HardDecodeSwitchListener(KanbaVideoPlayerActivity activity) {
		this.activity = activity;
	}

	final KanbaVideoPlayerActivity activity;

	@Override
	public final void onClick(View view) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
		builder.setMessage("即将切换到硬解模式");
		builder.setPositiveButton(StringResource.str_ok, new SwitchToHardPlayerListener(
				HardDecodeSwitchListener.this));
		builder.setNegativeButton(StringResource.str_cancel, new DialogCancelListener(
				HardDecodeSwitchListener.this));
		builder.create().show();
	}
}
