/*
 * Stand-in for com.adwhirl.AdWhirlLayout of the AdWhirl SDK: the banner layout that rotates the ad
 * networks and calls the custom-event methods of its AdWhirlInterface. Plain stand-in: it fetches
 * no configuration and rotates nothing; only the members the app's adapters call.
 */
package com.adwhirl;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.lang.ref.WeakReference;

public class AdWhirlLayout extends RelativeLayout {

	public final WeakReference<Activity> activityReference;
	public final Handler handler = new Handler(Looper.getMainLooper());
	public final AdWhirlManager adWhirlManager = new AdWhirlManager();

	public AdWhirlLayout(Activity activity, String keyAdWhirl) {
		super(activity);
		this.activityReference = new WeakReference<Activity>(activity);
	}

	/** Object whose methods are called by name for the custom events. */
	public interface AdWhirlInterface {
	}

	public void setAdWhirlInterface(AdWhirlInterface adWhirlInterface) {
	}

	/** Rollover to the next network. */
	public void c() {
	}

	/** An ad was received. */
	public void d() {
	}

	/** An ad was clicked. */
	public void e() {
	}

	public void rotateThreadedDelayed() {
	}

	/** Shows the given view group as the layout's ad. */
	public static class ViewAdRunnable implements Runnable {
		private final AdWhirlLayout layout;
		private final ViewGroup nextView;

		public ViewAdRunnable(AdWhirlLayout layout, ViewGroup nextView) {
			this.layout = layout;
			this.nextView = nextView;
		}

		public void run() {
			layout.removeAllViews();
			layout.addView(nextView);
		}
	}
}
