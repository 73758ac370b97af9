/*
 * Runs on a worker thread to resolve the pending item's play URL into stream URLs through
 * FlvUrlFetcher, then starts DlnaControlActivity with them. A CommonException, a null config or an
 * empty URL list launches nothing and shows no message.
 */
package com.allavel.shortvideo.mv;

import android.content.Intent;
import android.net.Uri;

import com.allavel.common.CommonException;
import com.allavel.common.FlvUrlFetcher;
import com.allavel.common.model.DeviceConfig;
import com.allavel.dlna.DlnaControlActivity;

import java.util.ArrayList;

final class DlnaLaunchThread extends Thread {
	final SearchMenuClickListener menuListener;

	DlnaLaunchThread(SearchMenuClickListener searchmenuclicklistener) {
		super();
		menuListener = searchmenuclicklistener;
	}

	@Override
	public final void run() {
		Intent intent = new Intent();
		intent.setClass(menuListener.activity, DlnaControlActivity.class);
		ArrayList<String> arraylist = new ArrayList<String>();
		DeviceConfig deviceconfig = null;
		ArrayList<String> arraylist1 = null;
		try {
			// pendingItem is read when the thread runs, so it must still be set then.
			deviceconfig = FlvUrlFetcher.fetchFlvInfo(
					menuListener.activity.pendingItem.getPlayUrl(),
					menuListener.activity.getApplication(), 2);
			if (deviceconfig != null)
				arraylist1 = deviceconfig.getUrls();
		} catch (CommonException commonexception) {
			arraylist1 = null;
		}
		// arraylist1 is non-null only when deviceconfig was non-null, so the deviceconfig calls
		// below always have a config.
		if (arraylist1 != null && arraylist1.size() > 0) {
			for (int index = 0; index < arraylist1.size(); index++)
				arraylist.add(Uri.parse(arraylist1.get(index)).toString());

			// Name and singer are joined with a fixed separator; a null field prints as "null".
			String s = menuListener.activity.pendingItem.getAssetName()
					+ "——"
					+ menuListener.activity.pendingItem.getSinger();
			// "valid" and "isRealfilepath" carry the config's current index and timeout as
			// returned; "videoType" is always 2.
			intent.putExtra("valid", deviceconfig.getCurrentIndex());
			intent.putExtra("videoType", 2);
			intent.putExtra("assetName", s);
			intent.putExtra("isRealfilepath", deviceconfig.getTimeout());
			if (menuListener.activity.pendingItem.getPlayUrl() != null) {
				String s1 = menuListener.activity.pendingItem.getPlayUrl();
				intent.putExtra("referer", s1);
			}
			intent.putStringArrayListExtra("urls", arraylist);
			// After the launch, setResult(0), the platform's RESULT_CANCELED value, sets the
			// search activity's result.
			menuListener.activity.startActivity(intent);
			menuListener.activity.setResult(0);
		}
	}
}
