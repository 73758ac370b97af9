/*
 * Starts deletion of the forms selected in MusicListActivity: it copies the selection, then runs
 * DeleteMusicFormsTask through a TaskRunner whose success and error callbacks update the screen
 * afterwards.
 */
package com.allavel.shortvideo.mv;

import android.view.View;
import android.widget.Button;

import com.allavel.common.async.TaskRunner;

import java.util.Iterator;

final class DeleteAllClickListener implements View.OnClickListener
{

	DeleteAllClickListener(MusicListActivity musicListActivity, Button deleteButton)
	{
		activity = musicListActivity;
		button = deleteButton;
	}
	final MusicListActivity activity;
	final Button button;

	public final void onClick(View v)
	{
		// The selection map is copied into an array in key iteration order, so the task works on
		// the forms chosen at click time.
		MusicForm mfArray[] = new MusicForm[activity.selectedForms.size()];
		int i = 0;
		String key;
		for (Iterator iterator = activity.selectedForms.keySet().iterator(); iterator.hasNext(); i++)
		{
			key = (String)iterator.next();
			mfArray[i] = (MusicForm)activity.selectedForms.get(key);
		}

		TaskRunner runner = new TaskRunner(activity.context);
		runner.setTitle(activity.getString(R.string.deleting_mf));
		runner.setTask(new DeleteMusicFormsTask(this, mfArray));
		runner.setSuccessCallback(new DeleteMusicFormsSuccessCallback(this));
		runner.setErrorCallback(new DeleteMusicFormsFailCallback(this));
		runner.execute();
		
	}

}
