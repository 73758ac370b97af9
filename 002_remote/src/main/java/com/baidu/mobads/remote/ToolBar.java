package com.baidu.mobads.remote;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.mobads.remote.util.HttpUtils;
import com.baidu.mobads.remote.util.Logger;

/**
 * Bottom bar of the landing page: one tab for each entry with a URL and an image path. A click
 * opens the tab's URL and sets its flag; flag 0 tells that the bar was shown. The flags go into the
 * landing page statistics.
 */
class ToolBar {

	private final Activity activity;
	private final String[] urls;
	private final String[] resPaths;
	private final boolean[] enabled;
	private final boolean visible;
	private final int[] flags;
	private final int count;

	ToolBar(Activity activity, String[] urls, String[] resPaths, boolean[] enabled, boolean visible, int[] flags,
			int count) {
		this.activity = activity;
		this.urls = urls;
		this.resPaths = resPaths;
		this.enabled = enabled;
		this.visible = visible;
		this.flags = flags;
		this.count = count;
	}

	void attachTo(RelativeLayout container) {
		if (!visible || count <= 0) {
			return;
		}
		LinearLayout bar = new LinearLayout(activity);
		bar.setOrientation(LinearLayout.HORIZONTAL);
		bar.setWeightSum(count);
		for (int i = 0; i < urls.length; i++) {
			if (urls[i] == null || "".equals(urls[i]) || "".equals(resPaths[i])) {
				continue;
			}
			enabled[i] = true;
			ImageView tab = new ImageView(activity);
			Bitmap image = HttpUtils.loadBitmap(resPaths[i], false);
			if (image != null) {
				tab.setImageBitmap(image);
			}
			final int index = i;
			tab.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					flags[index] = 1;
					Logger.d("ToolBar click", index, urls[index]);
					HttpUtils.openBrowser(activity, urls[index]);
				}
			});
			bar.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		}
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		container.addView(bar, params);
		flags[0] = 1;
	}
}
