/*
 * Shows the image held in MessageDispatcher.adImage full screen and closes itself after a 5000 ms
 * countdown. The ad details arrive as a serialized AdData under the "custom" extra; without it the
 * activity shows nothing and no timer starts. A tap opens the click URL and cancels the timer, and
 * coming back from that screen restarts it, so the countdown begins again from the full 5000 ms.
 */
package com.adwhirl.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.a.a.Tracker;
import com.adwhirl.handler.MessageDispatcher;
import com.adwhirl.model.AdData;
import com.umeng.a.a_2;

public class KuaishouFullAdActivity extends Activity {

	private long countdownTime = 5000L;
	/**
	 * Field initializers run in order, so the timer gets the 5000 ms set on the line above.
	 */
	CountDownTimer countDownTimer = new AdCountdownTimer(this,countdownTime);

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Restarts the full countdown after the user returns from the click target.
		countDownTimer.start();
		Log.d("KuaishouFullAdActivity","curtime:"+countdownTime);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
        final AdData adData = (AdData) intent.getSerializableExtra("custom");    	
        
        if(adData == null){
        	return;
        }
        
        Bitmap adImg = MessageDispatcher.adImage;
    	
        ImageView adView = new ImageView(this);
		LinearLayout.LayoutParams adLayoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		adView.setScaleType(ImageView.ScaleType.FIT_XY);
		adView.setLayoutParams(adLayoutParams);
		adView.setImageBitmap(adImg);
		setContentView(adView);
		countDownTimer.start();

		// A missing or blank click URL leaves the image without a listener, so taps do nothing.
		if(adData.clickUrl!=null && adData.clickUrl.trim().length()>0){
			adView.setOnClickListener(new AdClickListener(this,adData));

		}
        
        a_2.a(this, "fullscreen_ad_shown", "examplecorp");
        // The tracking request is sent only when a tracking URL is present and
        // Tracker.isMonitorUrl accepts it.
        if(adData.trackingUrl!=null && Tracker.isMonitorUrl(adData.trackingUrl)){
        	Tracker.track(this, adData.trackingUrl);
        }

	}

}
