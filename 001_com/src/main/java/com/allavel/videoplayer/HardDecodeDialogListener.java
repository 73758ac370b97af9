/*
 * Asks for confirmation before moving playback to HardVideoPlayerActivity. The positive button
 * runs SwitchToHardListener, which starts that activity, and the negative button uses
 * CancelClickListener.
 */
package com.allavel.videoplayer;

import android.app.AlertDialog;
import android.view.View;

import com.allavel.AppResources;

final class HardDecodeDialogListener
	implements android.view.View.OnClickListener
{

	final SoftVideoPlayerActivity activity;

	HardDecodeDialogListener(SoftVideoPlayerActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(View view)
	{
		(new AlertDialog.Builder(activity.context)).setMessage("\u5373\u5C06\u5207\u6362\u5230\u786C\u89E3\u6A21\u5F0F").setPositiveButton(AppResources.StringResource.str_ok, new SwitchToHardListener(this)).setNegativeButton(AppResources.StringResource.str_cancel, new CancelClickListener(this)).create().show();
	}
}
