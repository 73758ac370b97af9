/*
 * Background thread that resolves the pending item's play URL into a list of stream URLs. When at
 * least one URL comes back, it starts DlnaControlActivity with those URLs and passes the title,
 * current index, timeout and referer as extras.
 */
package com.allavel.shortvideo.mv;

import android.content.Intent;
import android.net.Uri;

import com.allavel.common.CommonException;
import com.allavel.common.FlvUrlFetcher;
import com.allavel.common.model.DeviceConfig;
import com.allavel.dlna.DlnaControlActivity;

import java.util.ArrayList;

final class DlnaPlayThread2 extends Thread {

	final TopOptionsDialogListener listener;
	
	DlnaPlayThread2(TopOptionsDialogListener listener){
		this.listener=listener;
	}
	
	@Override
	public void run() {
		Intent intentData = new Intent();
		intentData.setClass(listener.activity, DlnaControlActivity.class);
		int vedioType = 2;
		ArrayList<String> urls = null;
		ArrayList<String> realUrls = new ArrayList<String>();
		DeviceConfig deviceConfig=null;
		// A CommonException or a null config leaves urls null, so no activity starts and no
		// message is shown.
		try {
			deviceConfig = FlvUrlFetcher.fetchFlvInfo(
					listener.activity.pendingItem.getPlayUrl(),
					listener.activity.getApplication(), 2);
			if (deviceConfig != null) {
				urls = deviceConfig.getUrls();
			}
		} catch (CommonException e) {
			urls = null;
		}
		if (urls != null && urls.size() > 0) {
			for (int i = 0; i < urls.size(); i++) {
				String url = urls.get(i);
				// Each URL goes through Uri.parse and back to a string before it is added to the
				// list passed on.
				realUrls.add(Uri.parse(url).toString());
			}
			// The title is the asset name and the singer, joined by a double dash.
			String assetname = listener.activity.pendingItem.getAssetName() + "——"
					+ listener.activity.pendingItem.getSinger();
			// "valid" holds the config's current index and "isRealfilepath" holds its timeout.
			intentData.putExtra("valid",
					deviceConfig.getCurrentIndex());
			intentData.putExtra("videoType", vedioType);
			intentData.putExtra("assetName", assetname);
			intentData.putExtra("isRealfilepath",
					deviceConfig.getTimeout());
			if (listener.activity.pendingItem.getPlayUrl() != null) {
				intentData.putExtra("referer",
						listener.activity.pendingItem.getPlayUrl());
			}
			intentData.putStringArrayListExtra("urls", realUrls);
			listener.activity.startActivity(intentData);
			listener.activity.setResult(0);
		}
	}
	
}
