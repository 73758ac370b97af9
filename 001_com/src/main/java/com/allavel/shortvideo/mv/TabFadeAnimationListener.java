/*
 * Animation listener that swaps two views when the animation ends: the linear layout is hidden and
 * the relative layout is shown. Because the swap waits for the end, the first view stays visible
 * for the whole animation. The start and repeat callbacks do nothing.
 */
package com.allavel.shortvideo.mv;

import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

final class TabFadeAnimationListener implements Animation.AnimationListener{

	final ShortvideoTabActivity activity;
	final LinearLayout layout;
	final RelativeLayout layout1;
	
	TabFadeAnimationListener(ShortvideoTabActivity activity,LinearLayout layout, RelativeLayout layout1){
		this.activity=activity;
		this.layout=layout;
		this.layout1=layout1;
	}
	
	@Override
	public void onAnimationEnd(Animation arg0) {
		layout.setVisibility(View.GONE);
		layout1.setVisibility(View.VISIBLE);
	}
	@Override
	public void onAnimationRepeat(Animation arg0) {}
	@Override
	public void onAnimationStart(Animation arg0) {}
	
}
