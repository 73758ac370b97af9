/*
 * A Runnable that holds a Context and app identifiers and, when run, builds a DownloaderTask from
 * them.
 */
package com.baidu.mobads.remote;

import android.content.Context;

class RemoteStartTask implements Runnable{
	final Context context;
	final String appId;
	final String appKey;
	final String packageName;
	final JsInterface jsInterface;

	RemoteStartTask(JsInterface jsInterface, Context context, String appId, String appKey, String packageName){
    	this.jsInterface = jsInterface;
    	this.context = context;
    	this.appId = appId;
    	this.appKey = appKey;
    	this.packageName = packageName;
    }

    @Override
    public void run(){
    	// Building the DownloaderTask is all run does; the new object is not kept.
    	new DownloaderTask(context, appId, appKey, packageName);
    }

}
