/*
 * Turns Baidu ad events into calls on the owning BaiduAdAdapter and into Umeng analytics events.
 * The adapter's single rolledOver flag is shared by failure and success: whichever of onAdFailed
 * or onAdReady acts first sets it. As a result at most one rollover happens, and only the first
 * ready ad goes through attachGroup.
 */
package com.adwhirl.eventadapter;

import android.util.Log;
import android.view.View;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

final class BaiduAdListener implements AdViewListener {
   private final BaiduAdAdapter adapter;
   BaiduAdListener(BaiduAdAdapter adapter){
      this.adapter =adapter;
   }
   @Override
   public void onAdClick(JSONObject info) {
      Log.d("AdWhirl SDK", "baidu->onAdClick "+info.toString());
      this.adapter.reportClick();

      MobclickAgent.onEvent(this.adapter.getActivity(), "ad_clicked", "baidu");
   }

   @Override
   public void onAdFailed(String reason) {
      Log.d("AdWhirl SDK", "baidu->onAdFailed "+reason);
      // Once the flag is set, whether by an earlier failure or by a shown ad, further failures do
      // nothing.
      if (this.adapter.isRolledOver()) { return; }
      this.adapter.rollover();
      this.adapter.markRolledOver();
      Log.d("AdWhirl SDK", "baidu->doRollover");
   }

   @Override
   public void onAdReady(AdView adView) {
      Log.d("AdWhirl SDK", "baidu->onAdReady "+adView);
      if (!this.adapter.isVisible(adView)) { return; }
      adView.setVisibility(View.VISIBLE);
      // For the first ready ad, attachGroup resets the manager's rollover and posts the container
      // to the layout's handler. Later ads, or one arriving after a failure already rolled over,
      // only call reloadLayout.
      if (!this.adapter.isRolledOver()) {
         this.adapter.attachGroup(this.adapter.adContainer);
         this.adapter.markRolledOver();
         Log.d("AdWhirl SDK", "baidu->resetRollover");
      }
      else {
         this.adapter.reloadLayout();
      }
   }

   @Override
   public void onAdShow(JSONObject info) {
      Log.d("AdWhirl SDK", "baidu->onAdShow "+info.toString());
      MobclickAgent.onEvent(this.adapter.getActivity(), "ad_received", "baidu");
      
   }

   @Override
   public void onAdSwitch() {
      Log.d("AdWhirl SDK", "baidu->onAdSwitch");
   }

   @Override
   public void onVideoClickAd() {
   }

   @Override
   public void onVideoClickClose() {
   }

   @Override
   public void onVideoClickReplay() {
   }

   @Override
   public void onVideoError() {
   }

   @Override
   public void onVideoFinish() {
      Log.d("AdWhirl SDK", "baidu->onVideoFinish");
   }

   @Override
   public void onVideoStart() {
      Log.d("AdWhirl SDK", "baidu->onVideoStart");
   }

}
