/*
 * Shows a Baidu banner inside the AdWhirlLayout. initAdapter runs from the BaseEventAdapter
 * constructor: it adds a full-width RelativeLayout to the layout, starts a Baidu AdService on it
 * with a BaiduAdListener, and schedules the next rotation. dispose hides and removes that
 * container, then lets the base class clear the layout.
 */
package com.adwhirl.eventadapter;

import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.adwhirl.AdWhirlLayout;
import com.baidu.mobads.AdService;
import com.baidu.mobads.AdViewListener;

public final class BaiduAdAdapter extends EventAdapter.BaseEventAdapter {
   
   /**
    * 百度广告SDK中使用RelativeLayout做为容器 
    */
   RelativeLayout adContainer;
   
   public BaiduAdAdapter(AdWhirlLayout uiContext) {
      super(uiContext);
      
   }

   @Override
   protected final void initAdapter() {
      Log.d("AdWhirl SDK", "baidu->init");
      AdWhirlLayout layout = getLayout();
      if (layout == null) return;

      this.adContainer = new RelativeLayout(getActivity());
      LayoutParams params = new RelativeLayout.LayoutParams(
            LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
      layout.addView(this.adContainer,params);
      
      AdViewListener listener = new BaiduAdListener(this);
      new AdService(this.getActivity(),this.adContainer,params,listener);
      scheduleRotation();
      Log.d("AdWhirl SDK", "baidu->rotateThreadedDelayed");
   }
   
   @Override
   public final void dispose() {
      Log.d("AdWhirl SDK", "baidu->dispose");
      AdWhirlLayout layout = getLayout();
      if (layout != null && this.adContainer != null) {
         this.adContainer.setVisibility(View.GONE);
         layout.removeView(this.adContainer);
         Log.d("AdWhirl SDK", "baidu->removed");
      }
      super.dispose();
   }
}
