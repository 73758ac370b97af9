/*
 * When the play task succeeds, sends a tracking request for the first item in the list, with the
 * app code, the item's asset type and a fixed "1".
 */
package com.allavel.shortvideo.mv;

import android.content.Context;

import com.allavel.common.TrackingReporter;
import com.allavel.common.async.SuccessCallback;

import java.util.List;
import java.util.Map;

final class ReportCallback extends SuccessCallback
{
	final MusicActivity activity;
	ReportCallback(MusicActivity musicActivity, List itemList)
	{
		activity = musicActivity;
		items = itemList;
	}
	final List items;
    
	@Override
	public final void onSuccess(Context context, Map<String,Object> resultMap) {
		// items must hold at least one MusicItem, because get(0) throws on an empty list.
		MusicItem item = (MusicItem) items.get(0);
		TrackingReporter.sendRequest(item.getId(),
				activity.getString(R.string.appcode), item.getAssetType(), "1",
				activity.context);
	}
}
