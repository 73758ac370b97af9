/*
 * Error callback for the runner started by KaixinShare.share. Any exception from ShareTask shows
 * one short retry toast on the stored activity, and the passed context and exception are ignored.
 */
package com.allavel.shareclass.b;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.ErrorCallback;

final class ShareErrorCallback extends ErrorCallback {
	
	 final KaixinShare owner;
	 final Activity activity;
	
    ShareErrorCallback(KaixinShare kaixinshare, Activity activity) {
         super();
         owner = kaixinshare;
         this.activity = activity;
    }

    @Override
    public final void onError(Context context, Exception e) {
    	 Toast.makeText(activity, "分享失败,请重试.", Toast.LENGTH_SHORT).show();
        
    }
}
