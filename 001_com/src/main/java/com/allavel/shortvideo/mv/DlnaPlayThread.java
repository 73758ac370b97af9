/*
 * Background thread that resolves a music item's play page into stream URLs and hands them to
 * DlnaControlActivity. The options listener supplies the activity's current item and the dialog
 * listener its selected item; the field that was not passed in stays null.
 */
package com.allavel.shortvideo.mv;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.allavel.common.CommonException;
import com.allavel.common.FlvUrlFetcher;
import com.allavel.common.model.DeviceConfig;
import com.allavel.dlna.DlnaControlActivity;

import java.util.ArrayList;

final class DlnaPlayThread extends Thread {

	final MusicOptionsListener parent;
	final OptionsDialogListener listener;

	DlnaPlayThread(MusicOptionsListener passedInParent) {
		parent = passedInParent;
		listener = null;
	}

	DlnaPlayThread(OptionsDialogListener paramOptionsDialogListener) {
		parent = null;
		listener = paramOptionsDialogListener;
	}

	@Override
	public final void run() {
		Activity activity;
		String pageUrl;
		String name;
		// The null check on parent chooses the source item; the display name joins asset name and
		// singer with a dash separator.
		if (parent != null) {
			activity = parent.activity;
			pageUrl = parent.activity.currentItem.getPlayUrl();
			name = parent.activity.currentItem.getAssetName()
					+ "——" + parent.activity.currentItem.getSinger();
		} else {
			activity = listener.activity;
			pageUrl = listener.activity.selectedItem.getPlayUrl();
			name = listener.activity.selectedItem.getAssetName() + "——" + listener.activity.selectedItem.getSinger();
		}
		DeviceConfig fcDeviceConfig = null;
		Intent intent = new Intent();
		intent.setClass(activity, DlnaControlActivity.class);
		ArrayList<String> urls = null;
		ArrayList<String> sb = new ArrayList<String>();

		// A CommonException or a config without URLs leaves urls null, and then nothing is
		// launched and no message is shown.
		try {
			fcDeviceConfig = FlvUrlFetcher.fetchFlvInfo(
					pageUrl,
					activity.getApplication(),
					2);
			if (fcDeviceConfig != null) {
				urls = fcDeviceConfig.getUrls();
			}
		} catch (CommonException sne) {
			urls = null;
		}
		// Each URL goes through Uri.parse and back to a string before it is handed over in the
		// "urls" extra.
		if (urls != null && urls.size() > 0) {
			for (int i = 0; i < urls.size(); i++) {
				sb.add(Uri.parse(urls.get(i)).toString());
			}
			intent.putExtra("valid", fcDeviceConfig.getCurrentIndex());
			intent.putExtra("videoType", 2);
			intent.putExtra("assetName", name);
			intent.putExtra("isRealfilepath", fcDeviceConfig.getTimeout());

			if (pageUrl != null) {
				intent.putExtra("referer",
						pageUrl);
			}
			intent.putStringArrayListExtra("urls", sb);
			activity.startActivity(intent);
			// Result code 0 is Activity.RESULT_CANCELED.
			activity.setResult(0);
		}
	}
}
