/*
 * Runs in the background to add activity.pendingItem to the playlist called name, passing flag
 * through to MusicFormService.addSong.
 */
package com.allavel.shortvideo.mv;

import android.content.Context;

import com.allavel.common.async.Task;

import java.util.Map;

final class AddToPlaylistTask extends Task {
	final SearchActivity activity;
	final String name;
	final int flag;

	AddToPlaylistTask(SearchActivity searchActivity, String musicName, int labelSign) {
		activity = searchActivity;
		name = musicName;
		flag = labelSign;
	}

	@Override
	public final int execute(Context paramContext,
			Map<String, Object> requestMap) throws Exception {
		int outcome = MusicFormService.addSong(name, activity.pendingItem, flag,
				paramContext);
		// AddToPlaylistCallback reads exactly these two keys. The add result travels in "outcome",
		// while execute itself always returns 0.
		putResult("assetname", activity.pendingItem.getAssetName());
		putResult("outcome", Integer.valueOf(outcome));
		return 0;
	}
}
