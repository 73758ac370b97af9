/*
 * Stand-in for com.baidu.mobads.AdView of the Baidu ad SDK: the banner view handed to the app's
 * AdViewListener. Plain stand-in; com.baidu.mobads.remote.AdView is the host view with content.
 */
package com.baidu.mobads;

import android.content.Context;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout {

	public AdView(Context context) {
		super(context);
	}
}
