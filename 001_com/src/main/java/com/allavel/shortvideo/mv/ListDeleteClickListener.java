/*
 * Enters delete mode on MusicListActivity by setting mode to "del" and showing its delete bar.
 */
package com.allavel.shortvideo.mv;

import android.view.View;

final class ListDeleteClickListener implements View.OnClickListener
{

	ListDeleteClickListener(MusicListActivity musicListActivity)
	{
		activity = musicListActivity;
	}
	final MusicListActivity activity;

	public final void onClick(View view)
	{
		activity.mode = "del";
		activity.setDeleteBarVisibility(View.VISIBLE);
	}
}
