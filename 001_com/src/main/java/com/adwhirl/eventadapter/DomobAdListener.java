/*
 * Relays Domob banner events to the owning DomobAdAdapter and to Umeng analytics. Failure and
 * return events both first check that adapter.adView is non-null and not GONE, which drops events
 * after dispose. They then consult the adapter's rolledOver flag, so at most one rollover or one
 * rollover reset happens per adapter.
 */
package com.adwhirl.eventadapter;

import android.content.Context;
import android.util.Log;

import cn.domob.android.ads.DomobAdEventListener;
import cn.domob.android.ads.DomobAdManager;
import cn.domob.android.ads.DomobAdView;

import com.adwhirl.AdWhirlLayout;
import com.umeng.analytics.MobclickAgent;

final class DomobAdListener implements DomobAdEventListener {
   final DomobAdAdapter adapter;
   
   DomobAdListener(DomobAdAdapter adapter){
      this.adapter= adapter;
   }
   @Override
   public void onDomobAdClicked(DomobAdView view) {
      Log.d("AdWhirl SDK", "onDomobAdClicked");
      this.adapter.reportClick();
      MobclickAgent.onEvent(this.adapter.getActivity(), "ad_clicked", "domob");

   }

   @Override
   public void onDomobAdFailed(DomobAdView view, DomobAdManager.ErrorCode errorCode) {
      Log.d("AdWhirl SDK", "onDomobAdFailed");
      // Checks the adapter's current view rather than the view passed in.
      if (!this.adapter.isVisible(this.adapter.adView)) { return; }
      if (this.adapter.isRolledOver()) { return; }
      this.adapter.rollover();
      this.adapter.markRolledOver();
      Log.d("AdWhirl SDK", "domob->doRollover");
   }

   @Override
   public void onDomobAdOverlayDismissed(DomobAdView view) {
      Log.d("AdWhirl SDK", "Overrided be dismissed");

   }

   @Override
   public void onDomobAdOverlayPresented(DomobAdView view) {
      Log.d("AdWhirl SDK", "overlayPresented");

   }

   @Override
   public Context onDomobAdRequiresCurrentContext() {
      // May return null once the layout or its activity has been collected.
      return this.adapter.getActivity();
   }

   @Override
   public void onDomobAdReturned(DomobAdView view) {
      Log.d("AdWhirl SDK", "onDomobAdReturned");
      if (!this.adapter.isVisible(this.adapter.adView)) { return; }
      // For the first ad, reset the manager's rollover and reload the layout, then set the flag.
      // attachGroup is not used because the view is already in the layout from initAdapter. Later
      // ads only reload.
      if (!this.adapter.isRolledOver()) {
         AdWhirlLayout layout = this.adapter.getLayout();
         if (layout != null) {
            layout.adWhirlManager.resetRollover();
            this.adapter.reloadLayout();
         }
         this.adapter.markRolledOver();
         Log.d("AdWhirl SDK", "domob->resetRollover");
      }
      else {
         this.adapter.reloadLayout();
      }
      // Logged for every returned ad that passed the visibility check.
      MobclickAgent.onEvent(this.adapter.getActivity(), "ad_received", "domob");
      
      
   }

   @Override
   public void onDomobLeaveApplication(DomobAdView view) {
      Log.d("AdWhirl SDK", "onDomobLeaveApplication");

   }

   }
