/*
 * Background task despite its name: it asks the ContinuousPlayer to resolve play URLs for the
 * given items and stores the array of lists under "result".
 */
package com.allavel.shortvideo.mv;

import android.content.Context;

import com.allavel.common.async.Task;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class SearchResultCallback extends Task {

	final ContinuousPlayer player;
	final List items;

	SearchResultCallback(ContinuousPlayer player, final List items) {
		this.player = player;
		this.items = items;
	}

	@Override
	public final int execute(Context context, Map<String, Object> resultMap)
			throws Exception {
		ArrayList[] list = player.collectPlayUrls(items, context);
		// A null list throws instead, so the run fails rather than storing null.
		if (list == null) {
			throw new Exception("real url list is null");
		}

		putResult("result", list);
		return 0;
	}
}
