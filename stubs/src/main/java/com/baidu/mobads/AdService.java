/*
 * Stand-in for com.baidu.mobads.AdService of the Baidu ad SDK. It plays the host of the remotely
 * loaded part (002_remote): it puts a com.baidu.mobads.remote.AdView, whose AdContainer loads the
 * ad page, into the given container. Nothing is downloaded or loaded from outside.
 */
package com.baidu.mobads;

import android.app.Activity;
import android.widget.RelativeLayout;

public class AdService {

	public AdService(Activity activity, RelativeLayout container, RelativeLayout.LayoutParams params,
			AdViewListener listener) {
		container.addView(new com.baidu.mobads.remote.AdView(activity, false, listener), new RelativeLayout.LayoutParams(params));
	}
}
