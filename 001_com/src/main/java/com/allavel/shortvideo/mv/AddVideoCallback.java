/*
 * Runs in the background to add the activity's selected item through MusicFormService.addSong,
 * using the asset code and video type captured when the task was built. It publishes the item's
 * name and the add outcome as task results.
 */
package com.allavel.shortvideo.mv;

import android.content.Context;

import com.allavel.common.async.Task;

import java.util.Map;

final class AddVideoCallback extends Task {
    final ShortvideoActivity activity;
    final String assetCode;
    final int videoType;

    AddVideoCallback(ShortvideoActivity shortvideoactivity, String s, int i) {
        super();
        activity = shortvideoactivity;
        assetCode = s;
        videoType = i;
    }

    @Override
    public final int execute(Context context, Map<String, Object> map) throws Exception {
        // selectedItem is read when the task executes, not when it was constructed, so it must
        // still be set at that point.
        int outcome = MusicFormService.addSong(assetCode, activity.selectedItem, videoType, context);
        putResult("assetname", activity.selectedItem.getAssetName());
        putResult("outcome", Integer.valueOf(outcome));
        // The task itself always reports 0; the real add result travels only in the "outcome"
        // entry.
        return 0;
    }
}
