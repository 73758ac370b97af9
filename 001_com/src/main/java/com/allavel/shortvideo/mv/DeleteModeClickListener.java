/*
 * Enters delete mode on MusicActivity by setting mode to "del" and showing the delete bar.
 */
package com.allavel.shortvideo.mv;

import android.view.View;

final class DeleteModeClickListener implements View.OnClickListener
{

	DeleteModeClickListener(MusicActivity musicActivity)
	{
		activity = musicActivity;
	}
	final MusicActivity activity;

	public final void onClick(View view)
	{
		activity.mode = "del";
		activity.setDeleteBarVisibility(View.VISIBLE);
	}
}
