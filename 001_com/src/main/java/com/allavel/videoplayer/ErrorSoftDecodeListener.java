/*
 * Moves playback to SoftVideoPlayerActivity when the user picks the soft-decode button of the
 * error dialog. It copies every chapter URL, along with the player activity's asset, validity,
 * position and display fields, into the launch intent. It then starts the new screen and closes
 * the current one.
 */
package com.allavel.videoplayer;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;

final class ErrorSoftDecodeListener implements DialogInterface.OnClickListener {
	final VideoPlayerErrorListener activity;
	ErrorSoftDecodeListener(VideoPlayerErrorListener activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(
			DialogInterface dialog, int which) {
		
		// try soft decode
    	Intent i = new Intent();		        	
    	i.setClass(activity.activity, SoftVideoPlayerActivity.class);
    	
    	ArrayList<String> urls = new ArrayList<String>();
    	int itemCount = activity.activity.playItems.size();
    	// URLs are collected in playItems order and passed under the "urls" key.
    	for (int c = 0; c < itemCount; c++) {
    		urls.add(Uri.parse(activity.activity.playItems.get(c).url).toString());
    	}
    	i.putStringArrayListExtra("urls", urls);
    	i.putExtra("valid", activity.activity.validSeconds);
    	i.putExtra("videoType", activity.activity.videoType);
    	i.putExtra("isRealfilepath", activity.activity.isRealFilePath);
    	i.putExtra("assetName", activity.activity.assetName);
    	i.putExtra("assetId", activity.activity.assetId);
    	i.putExtra("assetType", activity.activity.assetType);
    	i.putExtra("itemId", activity.activity.itemId);
    	i.putExtra("idx", activity.activity.idx);
    	i.putExtra("showtime", activity.activity.showTime);
    	// The referer extra is added only when it is non-null, so the receiver must handle its
    	// absence.
    	if(activity.activity.referer != null){
			i.putExtra("referer", activity.activity.referer);
		}
	
    	activity.activity.startActivityForResult(i, 1);
    	// The current screen finishes right after the launch, so the soft-decode player replaces
    	// it.
    	activity.activity.finish();
	}
}
