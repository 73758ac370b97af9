package com.adwhirl.eventadapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;

import com.a.a.Tracker;
import com.adwhirl.AdWhirlLayout;
import com.adwhirl.activity.KuaishouFullAdActivity;
import com.adwhirl.handler.MessageDispatcher;
import com.adwhirl.model.AdData;
import com.adwhirl.util.AdUtil;
import com.allavel.AppResources;

/**
 * Handler of the AdWhirl custom events. The event of a network creates that network's adapter in
 * the layout (the adapter of the previous event is disposed first); the full-screen event shows a
 * custom ad in KuaishouFullAdActivity and goes on rotating when it closes.
 */
public class GmAdWhirlEventHandler implements AdWhirlLayout.AdWhirlInterface, Handler.Callback {

	/**
	 * Networks that have per-application keys (see AdKeyProvider).
	 */
	public enum AdNetwork {
		tapjoy, smartmad, youmi, dipai, domob, wqmobile, redloop
	}

	private final AdWhirlLayout layout;
	private EventAdapter adapter;

	public GmAdWhirlEventHandler(AdWhirlLayout layout) {
		this.layout = layout;
		layout.setAdWhirlInterface(this);
	}

	/**
	 * Adds an AdWhirl banner (key: string adwhirl_id, 50 dip high) to the parent and sends the
	 * monitor beacons kept from earlier runs.
	 */
	public static GmAdWhirlEventHandler attach(Activity activity, ViewGroup parent) {
		AdWhirlLayout layout = new AdWhirlLayout(activity, activity.getString(AppResources.StringResource.adwhirl_id));
		int height = AdUtil.scaleByDensity(50, AdUtil.getDensity(activity));
		parent.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
		Tracker.dispatchPending(activity);
		return new GmAdWhirlEventHandler(layout);
	}

	/**
	 * Custom event "baiduAd".
	 */
	public void baiduAd() {
		dispose();
		this.adapter = new BaiduAdAdapter(this.layout);
	}

	/**
	 * Custom event "domobAd".
	 */
	public void domobAd() {
		dispose();
		this.adapter = new DomobAdAdapter(this.layout);
	}

	/**
	 * Custom event with a full-screen custom ad. Its image goes by MessageDispatcher (a Drawable
	 * cannot travel in the intent), the rest as the "custom" extra.
	 */
	public void fullScreenAd(AdData ad) {
		Activity activity = this.layout.activityReference.get();
		if (activity == null) {
			return;
		}
		MessageDispatcher.adImage = (ad.icon instanceof BitmapDrawable) ? ((BitmapDrawable) ad.icon).getBitmap() : null;
		ad.icon = null;
		MessageDispatcher.callback = this;
		Intent intent = new Intent(activity, KuaishouFullAdActivity.class);
		intent.putExtra("custom", ad);
		activity.startActivity(intent);
	}

	/**
	 * Message 1 from MessageDispatcher: the full-screen ad has closed.
	 */
	public boolean handleMessage(Message msg) {
		if (msg.what != 1) {
			return false;
		}
		MessageDispatcher.adImage = null;
		this.layout.rotateThreadedDelayed();
		return true;
	}

	public void dispose() {
		if (this.adapter != null) {
			this.adapter.dispose();
			this.adapter = null;
		}
	}
}
