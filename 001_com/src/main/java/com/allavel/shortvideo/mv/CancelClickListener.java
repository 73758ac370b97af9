/*
 * Click handler that calls the static MusicActivity.resetState first and then refreshes the
 * activity's list.
 */
package com.allavel.shortvideo.mv;

import android.view.View;

final class CancelClickListener implements View.OnClickListener
{

    CancelClickListener(MusicActivity musicActivity)
    {
        activity = musicActivity;
    }
    final MusicActivity activity;

    public final void onClick(View view)
    {

    	MusicActivity.resetState();
        activity.refreshList();
    }

}
