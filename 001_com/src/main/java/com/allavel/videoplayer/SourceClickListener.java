/*
 * Handles a pick in the source dialog. The chosen label is looked up in qualityInfoMap. When its
 * EpisodeInfo has a title that differs from currentUrl, the playlist is rebuilt as a single item
 * that uses the title as the play URL and the summary as the referer. The video type and real-path
 * flag are then refreshed, and playback restarts at index 0.
 */
package com.allavel.videoplayer;

import android.content.DialogInterface;
import android.util.Log;

import com.allavel.common.model.EpisodeInfo;

import java.util.ArrayList;
import java.util.List;

final class SourceClickListener
	implements DialogInterface.OnClickListener
{

    final String[] items;
    final SourceDialogHandler parent;

    SourceClickListener(SourceDialogHandler parent, String[] items)
    {
    	this.parent = parent;
        this.items = items;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
        // A which outside items, a label with no map entry, or a null title changes nothing and
        // leaves the dialog open.
        if ((this.items != null) && (which < this.items.length))
        {
            Log.v(parent.activity.logTag, "resources.length===" + this.items.length);
            String label = this.items[which];
            if ((parent.activity.qualityInfoMap != null) && (parent.activity.qualityInfoMap.containsKey(label)) && (parent.activity.qualityInfoMap.get(label) != null))
            {
                EpisodeInfo episodeInfo = (EpisodeInfo) parent.activity.qualityInfoMap.get(label);
                if ((episodeInfo != null) && (episodeInfo.getTitle() != null))
                {
                    String title  = episodeInfo.getTitle();
                    // Choosing the source that is already playing also changes nothing, and the
                    // dialog stays open.
                    if (!parent.activity.currentUrl.equals(title))
                    {
                    	parent.activity.currentUrl = null;
                    	List<String> list = new ArrayList<String>();
                    	list.add(title);
                    	parent.activity.currentUrl = title;
                    	parent.activity.playlist.clear();
                    	// The video type is derived from the info's url, while the address
                    	// actually played is its title.
                    	parent.activity.videoType = parent.activity.parseVideoType(episodeInfo.getUrl());
                    	parent.activity.realFilePath = episodeInfo.getSortOrder();
                    	SoftVideoPlayerActivity.PlayItem playItem = parent.activity.new PlayItem("", list.get(0), episodeInfo.getSummary());
                    	parent.activity.playlist.add(playItem);
                    	parent.activity.startPlayback(0);
                    	// The dialog is dismissed only after startPlayback has been called.
                    	dialog.dismiss();
                    }
                }
            }
        }
    }
}
