/*
 * Unfavorites a batch of MusicForm items in one call by joining their ids into one comma-separated
 * string.
 */
package com.allavel.shortvideo.mv;

import android.content.Context;

import com.allavel.common.async.Task;

import java.util.Map;

final class DeleteItemsTask extends Task {
	DeleteItemsTask(DeleteSelectedClickListener dscl, MusicForm[] items) {
		this.outer = dscl;
		this.favItem = items;
	}

	final DeleteSelectedClickListener outer;

	final MusicForm[] favItem;

	@Override
	public final int execute(Context context, Map<String, Object> params) throws Exception {
		String ids = "";

		for (int i = 0; i < this.favItem.length; ++i) {
			// Ids 5 and 9 build "5,9,"; the trailing comma is cut below to give "5,9". At least
			// one item is needed, because with none lastIndexOf returns -1.
			ids = ids + this.favItem[i].getMusicId() + ",";
		}

		MusicFormService.unfavoriteDirectories(context, ids.substring(0, ids.lastIndexOf(",")));
		return 0;
	}
}
