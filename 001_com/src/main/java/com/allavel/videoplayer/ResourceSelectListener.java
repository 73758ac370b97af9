/*
 * Handles a pick in the live source dialog. It looks the chosen label up in qualityMap, and when
 * that stream's play url differs from currentUrl it swaps the playlist to that single url. It
 * updates videoType and isRealFilePath from the stream, starts item 0 and dismisses the dialog.
 * Picking the source already playing does nothing.
 */
package com.allavel.videoplayer;

import android.content.DialogInterface;
import android.util.Log;

import com.allavel.common.model.EpisodeInfo;

import java.util.ArrayList;

/**
 * 来源选取事件监听器
 */
final class ResourceSelectListener implements DialogInterface.OnClickListener {
	final String[] items;
	final ResourceChooserHandler handler;

	ResourceSelectListener(ResourceChooserHandler handler, String[] items) {
		this.handler = handler;
		this.items = items;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		String label;
		// An index at or past the end of the items ends the click with no effect.
		if (items != null && which < items.length) {
			Log.v(handler.activity.tag, "resources.length==="
					+ items.length);
			label = items[which];
		} else {
			return;
		}
		if (handler.activity.qualityMap != null
				&& handler.activity.qualityMap.containsKey(label)
				&& handler.activity.qualityMap.get(label) != null) {
			EpisodeInfo stream = handler.activity.qualityMap
					.get(label);
			if (stream != null) {
				if (stream.getPlayUrl() != null) {
					String url = stream.getPlayUrl();
					// currentUrl must be non-null here because equals is called on it.
					if (!handler.activity.currentUrl
							.equals(url)) {
						handler.activity.currentUrl = null;
						final ArrayList<String> uris = new ArrayList<String>();
						uris.add(url);
						handler.activity.currentUrl = url;
						handler.activity.playItems
								.clear();

						// The stream's videoType string is mapped to the numeric type by
						// getVideoType; the new item has an empty title and takes its referer from
						// the stream.
						String referer = stream.getVideoType();
						handler.activity.videoType = handler.activity
								.getVideoType(referer);
						handler.activity.isRealFilePath = stream
								.getIsRealFilePath();

						KanbaVideoPlayerActivity.PlayItem item = handler.activity.new PlayItem(
								"", uris.get(0), stream
										.getReferer());
						handler.activity.playItems.add(item);
						handler.activity.startPlayback(0);
						dialog.dismiss();
					}
				}
			}
		}
	}
}
