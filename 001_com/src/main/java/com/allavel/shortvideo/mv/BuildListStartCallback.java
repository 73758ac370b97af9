/*
 * Background step that loads the directory names into the activity's shared addFormNames field and
 * always returns 0. BuildListSuccessCallback later passes that field on to handler2.
 */
package com.allavel.shortvideo.mv;

import android.content.Context;

import com.allavel.common.async.Task;

import java.util.Map;

final class BuildListStartCallback extends Task {
	
	final ShortvideoActivity activity;
	
	BuildListStartCallback(ShortvideoActivity mvActivity) {
		activity = mvActivity;
	}

	@Override
	public final int execute(Context context, Map<String, Object> parameters)
			throws Exception {
		activity.addFormNames = MusicFormService.getDirectoryNames(context);
		return 0;
	}
}
