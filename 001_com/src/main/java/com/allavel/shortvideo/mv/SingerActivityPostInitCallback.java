/*
 * Runs after the singer activity's init task succeeds and starts a new thread that passes the
 * loaded directory names to the activity's handler.
 */
package com.allavel.shortvideo.mv;

import android.content.Context;

import com.allavel.common.async.SuccessCallback;

import java.util.Map;

final class SingerActivityPostInitCallback extends SuccessCallback {
    final SingerActivity activity;
    
    SingerActivityPostInitCallback(SingerActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onSuccess(Context context, Map<String, Object> results) {
        new SingerActivityMessageThread(this).start();            
    }
}
