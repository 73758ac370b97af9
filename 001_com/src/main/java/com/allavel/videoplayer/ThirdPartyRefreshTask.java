/*
 * Timer tick for the third-party player's waiting countdown. While waitingForResult is set and
 * pendingResult is positive, each tick sends message 1 with the remaining count to the activity's
 * handler and decrements the count. When the count reaches zero, the tick calls advanceWait,
 * refetches the URLs if they have outlived validDuration seconds, restarts the countdown and
 * cancels itself. A tick that arrives when not waiting just cancels.
 */
package com.allavel.videoplayer;

import android.os.Message;

import com.allavel.common.CommonException;
import com.allavel.common.FlvUrlFetcher;
import com.allavel.common.Logger;
import com.allavel.common.model.DeviceConfig;

import java.util.TimerTask;

final class ThirdPartyRefreshTask extends TimerTask {
	final ThirdPartyVideoPlayerActivity activity;
	ThirdPartyRefreshTask(ThirdPartyVideoPlayerActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void run() {
		if (activity.waitingForResult) {
    		Message msg = Message.obtain(activity.handler);
    		// With pendingResult at 3, ticks send 3, 2 and 1, and the fourth tick takes the else
    		// branch.
    		if (activity.pendingResult > 0) {
            	msg.what = 1;
            	msg.arg1 = activity.pendingResult;
          		msg.sendToTarget();
            	activity.pendingResult--;
    		} 
    		else {
    			ThirdPartyVideoPlayerActivity.advanceWait(activity);
    			
    			// A negative validDuration means the URLs never expire, so no refetch is tried.
    			if (activity.validDuration >= 0) {
    				// Elapsed time is truncated to whole seconds: 90500 ms since validStartTime
    				// gives 90, which is more than a validDuration of 60.
    				long timelapsed = (System.currentTimeMillis() - activity.validStartTime)/1000;
    				if (timelapsed > activity.validDuration) {
    	    			Logger.verbose(activity.logTag, "-----------------------this.valid = " + activity.validDuration);
    	    			try {
    	    				DeviceConfig config = FlvUrlFetcher.fetchFlvInfo(
    	    						activity.referer, activity.getApplication(), activity.videoType);
    	    				if (config != null && config.getUrls() != null && config.getUrls().size() > 0) {
    	    					activity.validStartTime = System.currentTimeMillis();
    	    					activity.urls = config.getUrls();
    	    				}
    	    			}
    	    			catch (CommonException e) {
    	    				// A failed refetch keeps the old urls.
    	    				Logger.verbose(activity.logTag, "url refetch failed: " + e.getMessage());
    	    			}
    	    			// The countdown restarts on the UI thread: with the urls still expired it
    	    			// refetches them through a TaskRunner, which needs a Looper.
    	    			activity.runOnUiThread(new Runnable() {
    	    				public void run() {
    	    					ThirdPartyVideoPlayerActivity.startCountdown(activity, -1);
    	    				}
    	    			});
    	    			
    				}
    				else{
    					// URLs that are still valid restart the countdown directly from the timer
    					// thread, without posting.
    					ThirdPartyVideoPlayerActivity.startCountdown(activity, -1);
    				}
    			}
    			else {
    				ThirdPartyVideoPlayerActivity.startCountdown(activity, -1);
    			}
    			
    			// Each run that reaches zero cancels itself here, so one task covers one
    			// countdown.
    			this.cancel();
    		}
        } 
        else {
        	this.cancel();
        }
	}
}
