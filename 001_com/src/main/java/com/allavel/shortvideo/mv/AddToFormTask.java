/*
 * Adds the activity's current item to a form in the background, then stores the asset name and the
 * integer outcome under the keys "assetname" and "outcome".
 */
package com.allavel.shortvideo.mv;

import android.content.Context;

import com.allavel.common.async.Task;

import java.util.Map;

final class AddToFormTask extends Task {
	AddToFormTask(SingerActivity activity, String formName, int mode) {
		this.activity = activity;
		this.formName = formName;
		this.mode = mode;
	}

	@Override
	public int execute(Context context, Map<String, Object> params)
			throws Exception {
		int outcome;
		outcome = MusicFormService.addSong(formName, activity.currentItem,
					mode, context);
		// currentItem is read twice in this task, so it should still hold the same item when the
		// task runs.
		putResult("assetname", activity.currentItem.getAssetName());
		putResult("outcome", outcome);
		return 0;
	}

	private SingerActivity activity;
	private String formName;
	private int mode;
}
