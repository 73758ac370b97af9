/*
 * Background task that loads the stored playlist directory names into the singer activity's
 * directoryNames field, which the post-init message thread then sends on; it always returns 0.
 */
package com.allavel.shortvideo.mv;

import android.content.Context;

import com.allavel.common.async.Task;

import java.util.Map;

final class SingerActivityInitTask extends Task {
    final SingerActivity activity;
    
    SingerActivityInitTask(SingerActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public int execute(Context context, Map<String, Object> params) throws Exception {            
        activity.directoryNames = MusicFormService.getDirectoryNames(context);                
        return 0;
    }
}
