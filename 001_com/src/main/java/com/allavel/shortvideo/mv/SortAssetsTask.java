/*
 * Background task that sends a new item order for the activity's directory to cloud favorites and
 * stores the reply under "response". An empty sort order skips the request and stores "". "result"
 * is always 1, so a reader like PlaylistSuccessCallback falls back to refreshList when the reply
 * is empty or contains "error".
 */
package com.allavel.shortvideo.mv;

import android.content.Context;

import com.allavel.common.async.Task;
import com.allavel.user.favorite.CloudFavorites;

import java.util.Map;

final class SortAssetsTask extends Task {

	final MusicActivity activity;
	final String sortOrder;

	SortAssetsTask(MusicActivity activity, final String passedInSortOrder) {
		this.activity = activity;
		sortOrder = passedInSortOrder;
	}

	@Override
	public final int execute(final Context ctx, final Map<String, Object> args)
			throws Exception {
		if (sortOrder.equals("")) {
			putResult("response", "");
		} else {
			String packageName = activity.getString(R.string.packagename);
			String result = CloudFavorites.sortAsset(activity.userId,
					packageName, activity.directoryId, sortOrder);
			
			putResult("response", result);
		}
		putResult("result", 1);
		return 0;
	}
}
