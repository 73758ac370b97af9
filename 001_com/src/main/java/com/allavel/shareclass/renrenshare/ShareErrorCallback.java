/*
 * Error callback for the Renren share task: any exception is reduced to a short fixed retry toast
 * shown on the stored activity, not the callback's context.
 */
package com.allavel.shareclass.renrenshare;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.ErrorCallback;

/**
 * ShareErrorCallback
 * 发送错误回调
 */
final class ShareErrorCallback extends ErrorCallback {
	final RenrenShareHelper owner;
	final Activity activity;
    ShareErrorCallback(RenrenShareHelper owner,Activity activity) {    	
    	this.owner = owner;
    	this.activity = activity;
    }

    @Override
    public void onError(Context context, Exception error) {
    	Toast.makeText(activity, "分享失败,请重试.",Toast.LENGTH_SHORT).show();
    }
}
