/*
 * Background task that deletes each given form's directory through MusicFormService, one form at a
 * time in array order.
 */
package com.allavel.shortvideo.mv;

import android.content.Context;

import com.allavel.common.async.Task;

import java.util.Map;

final class DeleteMusicFormsTask extends Task
{

	final MusicForm mfArray[];
	final DeleteAllClickListener owner;
	DeleteMusicFormsTask(DeleteAllClickListener deleteAllClickListener, MusicForm musicForms[])
	{
		owner = deleteAllClickListener;
		mfArray = musicForms;
	}
    
	@Override
	public final int execute(Context context, Map<String, Object> resultMap)
		throws Exception
	{
		for (int i = 0; i < mfArray.length; i++) {
			long mfid = mfArray[i].getMusicId();
			// An exception here leaves execute at once, so forms after the failing one are not
			// deleted; every path that completes returns 0.
			MusicFormService.deleteDirectory(mfArray[i].getDirectoryName(),
					mfid, context);
		}
		return 0;
	}
}
