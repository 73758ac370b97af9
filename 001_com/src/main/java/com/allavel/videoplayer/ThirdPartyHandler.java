/*
 * Drives playback through an external player, one URL section at a time. Codes 0 and 5 show an
 * error toast and finish. Code 1 updates the countdown and the one-based section label. Code 2
 * takes the returned index, records it in errorCodes under taskDownloadDir and launches an
 * ACTION_VIEW intent for that section's resolved URL. Code 3 records the index, refreshes the
 * label and starts a new countdown of retryInterval. Codes 2 and 3 do nothing once finished is
 * set, and ThirdPartyPlayTask sends them with the result code in arg2.
 */
package com.allavel.videoplayer;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;
import android.widget.Toast;

import com.allavel.AppResources;
import com.allavel.common.NumberUtils;
import com.allavel.common.StringUtils;

final class ThirdPartyHandler extends Handler
{

    final ThirdPartyVideoPlayerActivity activity;

    ThirdPartyHandler(ThirdPartyVideoPlayerActivity activity)
    {
        this.activity = activity;
    }

    public final void handleMessage(Message msg)
    {
        // Both labels are looked up for every message, and codes 1 to 3 write to tvCountDown, so
        // the layout must contain countdown_label.
        TextView tvCountDown = (TextView)activity.findViewById(AppResources.IdResource.countdown_label);
        TextView tvSectionInfo = (TextView)activity.findViewById(AppResources.IdResource.sectioninfo_label);
        switch (msg.what)
        {
        case 0: // '\0'
        	Toast.makeText(activity, activity.getString(AppResources.StringResource.network_problem), Toast.LENGTH_LONG).show();
        	activity.finish();
            break;

        case 5: // '\005'
        	Toast.makeText(activity, activity.getString(AppResources.StringResource.errot_notfoundplayer), Toast.LENGTH_LONG).show();
        	activity.finish();
            break;
            
        case 1: // '\001'
            // arg1 carries the countdown value, which is shown as is.
            tvCountDown.setText(String.valueOf(msg.arg1));
            if (tvSectionInfo!=null && activity.urls!=null && activity.urls.size()>0) {
            	// Example: currentUrlIndex 1 with 4 URLs fills currentSection from 2 and
            	// totalSection from 4.
            	String cSectioninfo = 
            		StringUtils.replace(StringUtils.replace(activity.getString(AppResources.StringResource.sectioninfo_label), 
            				"{currentSection}", NumberUtils.format(activity.currentUrlIndex+1, "1")),"{totalSection}", NumberUtils.format(activity.urls.size(), "1"));
            	tvSectionInfo.setText(cSectioninfo);
            }
            break;
            
        case 2: // '\002'
            tvCountDown.setText("");
            int retCode = msg.arg2;
            try {
	            if (activity.finished) {
	            	break;
	            }
	            // arg2 is taken as the index only when it is in range; a negative result code
	            // keeps the current index.
	            if (retCode>=0 && retCode<activity.urls.size()) {
	            	activity.currentUrlIndex = retCode;
	            }
	            // If no valid index remains, nothing is launched.
	            if (activity.currentUrlIndex<activity.urls.size()) {
	            	// errorCodes is static, so the index stored for each taskDownloadDir outlives
	            	// this activity instance.
	            	ThirdPartyVideoPlayerActivity.errorCodes.put(activity.taskDownloadDir, activity.currentUrlIndex);
	            	
	            	final Intent intent = new Intent();
	            	intent.setAction(Intent.ACTION_VIEW);
	            	final String url = (String) activity.urls.get(activity.currentUrlIndex);
	            	// resolveUrl makes a network request, so it runs on a worker thread; the player
	            	// is started back on this handler, and a failure there is reported as code 0.
	            	new Thread(new Runnable() {
	            		public void run() {
	            			final String realUrl = activity.resolveUrl(url);
	            			post(new Runnable() {
	            				public void run() {
	            					try {
	            						intent.setDataAndType(Uri.parse(realUrl), "video/*");
	            						activity.startActivityForResult(intent, 0);
	            					} catch (Exception e) {
	            						sendEmptyMessage(0);
	            					}
	            				}
	            			});
	            		}
	            	}).start();
	            }
            } catch (Exception e) {
            	// Failures before the worker starts, such as a null urls list, end the activity
            	// with the network-problem toast.
            	Toast.makeText(activity, activity.getString(AppResources.StringResource.network_problem), Toast.LENGTH_LONG).show();
            	activity.finish();
            }
            break;

        // Code 3 waits retryInterval before retrying; like code 1 it shows the one-based section.
        case 3: // '\003'
            tvCountDown.setText("");
            // arg2 is applied the same way as in code 2.
            int retCode1 = msg.arg2;
            if (activity.finished) {
            	break;
            }
            if (retCode1>=0 && retCode1<activity.urls.size()) {
            	activity.currentUrlIndex = retCode1;
            }
            if (activity.currentUrlIndex<activity.urls.size()) {
            	ThirdPartyVideoPlayerActivity.errorCodes.put(activity.taskDownloadDir, activity.currentUrlIndex);
            	if (tvSectionInfo!=null) {
	            	String cSectioninfo = 
	            		StringUtils.replace(StringUtils.replace(activity.getString(AppResources.StringResource.sectioninfo_label), 
	            				"{currentSection}", NumberUtils.format(activity.currentUrlIndex+1, "1")),"{totalSection}", NumberUtils.format(activity.urls.size(), "1"));
	            	tvSectionInfo.setText(cSectioninfo);
            	}
	            	
    			if (activity.currentUrlIndex<activity.urls.size()) {
	    			// waitingForResult marks that a countdown is pending; ThirdPartyPlayTask
	    			// clears it when a result comes back.
	    			activity.waitingForResult = true;
	    			activity.startCountdown(activity.retryInterval);
    			}
    			else {
    				activity.finished = true;
    	    		activity.finish();		
    			}
            }
			break;
        }
        super.handleMessage(msg);
    }
}
