/*
 * Click handler that reloads the forms by calling loadMusicForms on the list activity.
 */
package com.allavel.shortvideo.mv;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener
{

	ReloadClickListener(MusicListActivity musicListActivity)
	{
		activity = musicListActivity;
	}
	final MusicListActivity activity;
    
	public final void onClick(View view) {
		activity.loadMusicForms();
	}
}
