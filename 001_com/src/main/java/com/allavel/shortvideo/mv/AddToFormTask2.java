/*
 * Background task that adds the activity's selected item to the named form with
 * MusicFormService.addSong. It stores the result code and asset name for AddToFormCallback2 to
 * read.
 */
package com.allavel.shortvideo.mv;

import android.content.Context;

import com.allavel.common.async.Task;

import java.util.Map;

final class AddToFormTask2 extends Task {
    final String name;
    final SingerInfoActivity activity;
    final int type;

    AddToFormTask2(SingerInfoActivity activity, String name, int type) {
        this.activity = activity;
        this.name = name;
        this.type = type;
    }

    @Override
    public final int execute(Context c, Map<String, Object> config)
            throws Exception {
        // selectedItem is read when the task runs, not when it is created.
        int val = MusicFormService.addSong(name,
                activity.selectedItem, type, c);
        this.putResult("assetname", activity.selectedItem.getAssetName());
        this.putResult("outcome", Integer.valueOf(val));
        // Returns 0 whatever addSong returned; the outcome travels only through the result map.
        return 0;
    }
}
