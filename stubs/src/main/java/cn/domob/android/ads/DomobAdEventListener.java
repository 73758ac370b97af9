/*
 * Stand-in for cn.domob.android.ads.DomobAdEventListener of the Domob ad SDK (banner events).
 */
package cn.domob.android.ads;

import android.content.Context;

public interface DomobAdEventListener {

	void onDomobAdClicked(DomobAdView view);

	void onDomobAdFailed(DomobAdView view, DomobAdManager.ErrorCode errorCode);

	void onDomobAdOverlayDismissed(DomobAdView view);

	void onDomobAdOverlayPresented(DomobAdView view);

	Context onDomobAdRequiresCurrentContext();

	void onDomobAdReturned(DomobAdView view);

	void onDomobLeaveApplication(DomobAdView view);
}
