/*
 * Stand-in for cn.domob.android.ads.DomobAdView of the Domob ad SDK (a banner view). Plain
 * stand-in: it requests and shows no ad.
 */
package cn.domob.android.ads;

import android.app.Activity;
import android.widget.RelativeLayout;

public class DomobAdView extends RelativeLayout {

	public DomobAdView(Activity activity, String publisherId, String keyword, String size) {
		super(activity);
	}

	public void setAdEventListener(DomobAdEventListener listener) {
	}
}
