/*
 * Builds a comma-separated id list from the given items and asks MusicFormService to remove those
 * songs from the activity's current form, working through the owning DeleteButtonListener's
 * activity.
 */
package com.allavel.shortvideo.mv;

import android.content.Context;
import android.util.Log;

import com.allavel.common.async.Task;

import java.util.Map;

final class AssetIdsTask extends Task
{

	final DeleteButtonListener owner;
	AssetIdsTask(DeleteButtonListener deleteContext, MusicItem[] items)
	{
		owner = deleteContext;
		assets = items;
	}
	final MusicItem[] assets;
    
	@Override
	public final int execute(Context context, Map<String,Object> resultMap) throws Exception
	{
		String assetids = "";
		for (int i=0;i<assets.length;i++) {
			assetids += assets[i].getId() + ",";
		}
		// Expects at least one item: the trailing comma is cut at its last index, so ids 5 and 9
		// give "5,9," and then "5,9".
		assetids = assetids.substring(0, assetids.lastIndexOf(","));
		Log.v("MusicActivity", "MusicActivity--assetids-->"+assetids);
		MusicFormService.removeSongs(owner.activity.musicFormId, assetids, context, owner.activity.directoryName);
        return 0;
	}
}
