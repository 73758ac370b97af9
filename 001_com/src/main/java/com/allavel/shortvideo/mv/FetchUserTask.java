/*
 * Reads the stored playlist names into activity.historyItems off the UI thread. UserInfoSendThread
 * later forwards this field to the picker dialog.
 */
package com.allavel.shortvideo.mv;

import android.content.Context;

import com.allavel.common.async.Task;

import java.util.Map;

final class FetchUserTask extends Task{
	final SearchActivity activity;
	
	FetchUserTask(SearchActivity searchActivity) {
		activity = searchActivity;
	}
	
	@Override
	public final int execute(Context paramContext, Map<String, Object> paramMap)
			  throws Exception
			{
				activity.historyItems = MusicFormService
						.getDirectoryNames(paramContext);
				return 0;
			}
}
