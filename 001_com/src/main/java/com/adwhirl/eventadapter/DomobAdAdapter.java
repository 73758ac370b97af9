/*
 * Builds a 320x50 Domob banner for the AdWhirlLayout and wires it to a DomobAdListener.
 * initAdapter runs from the BaseEventAdapter constructor: it reads the publisher id from
 * AdKeyProvider and picks a second key string from a table keyed by the app's package name and the
 * ad network. It then creates the DomobAdView, centers it in the layout and schedules the next
 * rotation. dispose undoes this, detaching the listener before removing the view, and the listener
 * reads adView to decide whether events still apply.
 */
package com.adwhirl.eventadapter;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import cn.domob.android.ads.DomobAdView;

import com.adwhirl.AdWhirlLayout;

final class DomobAdAdapter extends EventAdapter.BaseEventAdapter {

   /**
    * Set in initAdapter during the super constructor and cleared in dispose; DomobAdListener
    * treats null or GONE as disposed. Keep it without an initializer, or the initializer would
    * overwrite the view created during super().
    */
   DomobAdView adView;
   public DomobAdAdapter(AdWhirlLayout uiContext) {
      super(uiContext);
   }

   @Override
   protected final void initAdapter() {
      Log.d("AdWhirl SDK", "domob->init");
      AdWhirlLayout layout = getLayout();
      // Without a live layout, no view or listener is created and no rotation is scheduled.
      if (layout == null) { return; }

      Activity activity = getActivity();
      String publisherId = AdKeyProvider.getAppKey(GmAdWhirlEventHandler.AdNetwork.domob, getActivity().getPackageName());
      // The network is fixed to domob, so in the switches below only the three package groups
      // whose switch has a domob case change testKey. For every other package, testKey keeps its
      // initial value.
      GmAdWhirlEventHandler.AdNetwork network = GmAdWhirlEventHandler.AdNetwork.domob;
      String packageName = getActivity().getPackageName();
      String testKey = "";
      // Per-application ids, looked up by package name
      if (packageName != null) {
         // Package names are compared exactly. The oversea and versioned variants are listed next
         // to their base names, and an unmatched package falls to the final else.
         if (packageName.equals("com.allavel.cartoonapp")) {
            switch (network) {
               case tapjoy:
                  testKey = "";
                  break;
               case smartmad:
                  testKey = "";
                  break;
               case youmi:
                  testKey = "YOUR_YOUMI_APP_ID";
                  break;
               case dipai:
                  testKey = "";
                  break;
               default:
                  break;
            }
         } else if (packageName.equals("com.allavel.httvapp")) {
            switch (network) {
               case tapjoy:
                  testKey = "";
                  break;
               case smartmad:
                  testKey = "";
                  break;
               case youmi:
                  testKey = "YOUR_YOUMI_APP_ID";
                  break;
               case dipai:
                  testKey = "";
                  break;
               default:
                  break;
            }
         } else if (packageName.equals("com.allavel.krtvapp")) {
            switch (network) {
               case tapjoy:
                  testKey = "";
                  break;
               case smartmad:
                  testKey = "";
                  break;
               case youmi:
                  testKey = "YOUR_YOUMI_APP_ID";
                  break;
               case dipai:
                  testKey = "";
                  break;
               default:
                  break;
            }
         } else if (packageName.equals("com.allavel.ustvapp")
               || packageName.equals("com.allavel.ustvappoversea")) {
            switch (network) {
               case tapjoy:
                  testKey = "";
                  break;
               case smartmad:
                  testKey = "";
                  break;
               case youmi:
                  testKey = "YOUR_YOUMI_APP_ID";
                  break;
               case dipai:
                  testKey = "";
                  break;
               default:
                  break;
            }
         } else if (packageName.equals("com.allavel.openapp")
               || packageName.equals("com.allavel.openappoversea")) {
            switch (network) {
               case tapjoy:
                  testKey = "";
                  break;
               case smartmad:
                  testKey = "";
                  break;
               case youmi:
                  testKey = "";
                  break;
               case dipai:
                  testKey = "";
                  break;
               default:
                  break;
            }
         } else if (packageName.equals("com.allavel.shortvideo.mv")
               || packageName.equals("com.allavel.shortvideo.mvoversea")) {
            switch (network) {
               case tapjoy:
                  testKey = "";
                  break;
               // Reached for domob, so both package names of this group get this key.
               case domob:
                  testKey = "YOUR_DOMOB_PUBLISHER_ID";
                  break;
               case smartmad:
                  testKey = "";
                  break;
               case youmi:
                  testKey = "YOUR_YOUMI_APP_ID";
                  break;
               case dipai:
                  testKey = "";
                  break;
               default:
                  break;
            }
         } else if (packageName.equals("com.allavel.vodapp")
               || packageName.equals("com.allavel.vodappoversea")
               || packageName.equals("com.allavel.vodappv2012")) {
            switch (network) {
               case tapjoy:
                  testKey = "";
                  break;
               // The domob entry shared by the three package names of this group.
               case domob:
                  testKey = "YOUR_DOMOB_PUBLISHER_ID";
                  break;
               case smartmad:
                  testKey = "";
                  break;
               case youmi:
                  testKey = "YOUR_YOUMI_APP_ID";
                  break;
               case dipai:
                  testKey = "";
                  break;
               case wqmobile:
                  testKey = "YOUR_WQMOBILE_APP_ID";
                  break;
               case redloop:
                  testKey = "YOUR_REDLOOP_APP_ID";
                  break;
               default:
                  break;
            }
         } else if (packageName.equals("com.allavel.hdtogoapp")) {
            switch (network) {
               case tapjoy:
                  testKey = "";
                  break;
               // The domob entry for this single package.
               case domob:
                  testKey = "YOUR_DOMOB_PUBLISHER_ID";
                  break;
               case smartmad:
                  testKey = "";
                  break;
               case youmi:
                  testKey = "YOUR_YOUMI_APP_ID";
                  break;
               case dipai:
                  testKey = "";
                  break;
               case wqmobile:
                  testKey = "YOUR_WQMOBILE_APP_ID";
                  break;
               default:
                  break;
            }
         } else {
            // Fallback table for unlisted packages; it has no domob case, so testKey stays
            // unchanged here.
            switch (network) {
               case tapjoy:
                  testKey = "";
                  break;
               case smartmad:
                  testKey = "";
                  break;
               case youmi:
                  testKey = "YOUR_YOUMI_APP_ID";
                  break;
               case dipai:
                  testKey = "";
                  break;
               case wqmobile:
                  testKey = "YOUR_WQMOBILE_APP_ID";
                  break;
               default:
                  break;
            }
         }
      }
      // publisherId comes from AdKeyProvider while testKey comes from the table above; the last
      // argument fixes the banner size.
      this.adView = new DomobAdView(activity, publisherId, testKey,
            "320x50");
      // DomobAdListener reports back through this adapter's rollover, reload and click methods.
      this.adView.setAdEventListener(new DomobAdListener(this));

      LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT);
      // The centering rule only takes effect if the AdWhirlLayout lays out its children as a
      // RelativeLayout does.
      params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
      layout.addView(this.adView, params);

      // Asks the layout to rotate after its delay whether or not the ad loads; success and failure
      // are handled separately by the listener.
      scheduleRotation();
      Log.d("AdWhirl SDK", "domob->rotateThreadedDelayed");
   }

   public final void dispose() {
      Log.d("AdWhirl SDK", "domob->dispose");
      AdWhirlLayout layout = getLayout();
      // Skipped if the layout was already collected or the view was never created; super.dispose
      // still runs.
      if (layout != null && this.adView != null) {
         // Hiding the view first makes isVisible false, so a listener event still in flight is
         // ignored.
         this.adView.setVisibility(View.GONE);
         // Detaching the listener stops further callbacks into this adapter.
         this.adView.setAdEventListener(null);
         layout.removeView(this.adView);
         // Nulling the field also makes the listener's isVisible checks fail, and lets a second
         // dispose skip this block.
         this.adView = null;
         Log.d("AdWhirl SDK", "domob->removed");
      }
      // The base class then removes every remaining view from the layout.
      super.dispose();
   }

}
