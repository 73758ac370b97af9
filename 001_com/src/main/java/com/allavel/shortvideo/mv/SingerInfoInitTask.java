/*
 * Background task that loads the stored playlist directory names into the singer info activity's
 * formNames field; it always returns 0, and any exception from the lookup leaves execute.
 */
package com.allavel.shortvideo.mv;

import android.content.Context;

import com.allavel.common.async.Task;

import java.util.Map;

final class SingerInfoInitTask extends Task {
    final SingerInfoActivity activity;
    
    SingerInfoInitTask(SingerInfoActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public int execute(Context context, Map<String, Object> params) throws Exception {            
        activity.formNames = MusicFormService.getDirectoryNames(context);                
        return 0;
    }
}
