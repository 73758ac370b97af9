/*
 * Dispatches a choice from the item menu by comparing the chosen label in menuItems with fixed
 * strings. The branches cover play, plain share, share dialog, the singer's videos, add to
 * playlist, DLNA, download and continuous play. Each branch works on activity.selectedItem and
 * pendingIndex, which MoreMenuClickListener sets on a row click. A label that matches none of the
 * strings does nothing.
 */
package com.allavel.shortvideo.mv;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.allavel.common.CommonException;
import com.allavel.common.FlvUrlFetcher;
import com.allavel.common.TrackingReporter;
import com.allavel.common.AssetItem;
import com.allavel.common.model.DeviceConfig;
import com.allavel.dlna.DlnaControlActivity;
import com.allavel.shareclass.ShareHelper;
import com.allavel.user.UserService;

import java.util.ArrayList;
import java.util.List;

final class MenuItemClickListener implements DialogInterface.OnClickListener {
	
	final ShortvideoActivity activity;
	
	MenuItemClickListener(ShortvideoActivity mvActivity) {
		this.activity = mvActivity;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface, int which) {
		// Matching is by label text, not position, so changing a label in menuItems without
		// changing it here leaves that entry doing nothing.
		if (this.activity.menuItems[which].equals("播放")) {
			// Play records the singer in SingerDatabase and sends the same TrackingReporter
			// request as download, but with "1" instead of "2", before fetchVideoInfo resolves the
			// URL.
			SingerDatabase sdb = new SingerDatabase(this.activity.activity);
			sdb.saveSinger(this.activity.selectedItem.getSinger());
			TrackingReporter.sendRequest(this.activity.selectedItem.getId(), this.activity.getString(R.string.appcode), 4,
					"1", this.activity.activity);
			this.activity.fetchVideoInfo(this.activity.selectedItem.getPlayUrl());
		} else if (this.activity.menuItems[which].equals("MV分享")) {
			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("text/plain");
			share.putExtra(Intent.EXTRA_SUBJECT,
					this.activity.getString(R.string.share_subject));
			share.putExtra(Intent.EXTRA_TEXT, this.activity.selectedItem.getAssetName() + " "
					+ this.activity.selectedItem.getPlayUrl() + " 来自 "
					+ this.activity.getString(R.string.app_name) + " www.mvshare.example");
			// The plain-text share carries the asset name and play URL, and the chooser is titled
			// with the activity title.
			this.activity.startActivity(Intent.createChooser(share, this.activity.getTitle()));
		} else if (this.activity.menuItems[which].equals("分享到微博")) {
			UserService user = UserService.getInstance();
			ShareHelper shareHelper = new ShareHelper(this.activity, this.activity.getString(R.string.app_name));
			AssetItem video = new AssetItem();
			video.setId(this.activity.selectedItem.getId());
			video.setVersion(this.activity.selectedItem.getAssetName());
			// AssetItem fields carry the item's data to ShareHelper: version holds the asset
			// name, downloadUrl the asset type, iconUrl the asset code, description the photo.
			video.setDownloadUrl(String.valueOf(this.activity.selectedItem.getAssetType()));
			video.setIconUrl(this.activity.selectedItem.getAssetCode());
			video.setDescription(this.activity.selectedItem.getOplusPhoto());
			// The menu position which is passed on to ShareHelper together with the user and the
			// filled AssetItem.
			shareHelper.showShareDialog(user, video, which);
		} else if (this.activity.menuItems[which].equals("该歌手视频")) {
			String singerName = this.activity.selectedItem.getSinger();
			Intent intentTemp = new Intent();
			intentTemp.setClass(this.activity.activity, SingerActivity.class);
			// SingerActivity gets the selected item's singer name under the "singername" extra.
			intentTemp.putExtra("singername", singerName);
			this.activity.startActivity(intentTemp);
		} else if (this.activity.menuItems[which].equals("加入歌单")) {
			// 添加歌单
			UserService user = UserService.getInstance();
			// autoLogin decides the path: true starts the playlist flow through createMusicForm;
			// otherwise a not-logged-in toast shows and loginAndOpen is called with the
			// loginHomeActivity string.
			if (UserService.autoLogin(this.activity.activity)) {
				this.activity.createMusicForm();
			} else {
				Toast.makeText(this.activity.activity, this.activity.getString(R.string.havenot_login), Toast.LENGTH_SHORT).show();
				user.loginAndOpen(this.activity.activity, this.activity.activity.getString(R.string.loginHomeActivity));
			}
		} else if (this.activity.menuItems[which].equals("DLNA")) {
			// The entry works only when the isDlnaSupported resource is exactly "true"; any other
			// value makes it do nothing.
			if ("true".equals(this.activity.getString(R.string.isDlnaSupported))) {
				// The play URLs are fetched on a worker thread, as in the other lists' DLNA entries.
				new Thread(new Runnable() {
					public void run() {
						Intent intentTemp = new Intent();
						intentTemp.setClass(activity, DlnaControlActivity.class);
						ArrayList<String> videoUrls = new ArrayList<String>();
						DeviceConfig config = null;
						ArrayList<String> urls = null;
						// On CommonException, urls stays null and the block below is skipped, so
						// no page opens.
						try {
							config = FlvUrlFetcher.fetchFlvInfo(activity.selectedItem
									.getPlayUrl(), activity.getApplication(), 2);
							if (config != null) {
								urls = config.getUrls();
							}
						} catch (CommonException e) {
					
						}
						// config is non-null inside this block, because urls is only assigned from
						// it.
						if (urls != null && urls.size() > 0) {
							for (int j = 0; j < urls.size(); ++j) {
								videoUrls.add(Uri.parse(urls.get(j)).toString());
							}
							// The title joins asset name and singer with a double dash, for
							// example "Song——Singer".
							String videoName = activity.selectedItem.getAssetName() + "——"
									+ activity.selectedItem.getSinger();
							// The config's current index and timeout go under the extras named
							// valid and isRealfilepath.
							intentTemp.putExtra("valid", config.getCurrentIndex());
							intentTemp.putExtra("videoType", 2);
							intentTemp.putExtra("assetName", videoName);
							intentTemp.putExtra("isRealfilepath", config.getTimeout());
							if (activity.selectedItem.getPlayUrl() != null)
								intentTemp.putExtra("referer", activity.selectedItem
										.getPlayUrl());
							intentTemp.putStringArrayListExtra("urls", videoUrls);
							activity.startActivity(intentTemp);
							activity.setResult(0);
						}
					}
				}).start();
			}
		} else if (this.activity.menuItems[which].equals("下载")) {
			TrackingReporter.sendRequest(this.activity.selectedItem.getId(), this.activity.getString(R.string.appcode), 4,
					"2", this.activity.activity);
			// Download sends its tracking request first, then showDownloadWaitDialog starts the
			// download flow.
			this.activity.showDownloadWaitDialog();
		} else if (this.activity.menuItems[which].equals("连播")) {
			// Continuous play builds the list with collectPage from pendingIndex and hands it to
			// the ContinuousPlayer singleton.
			List<MusicItem> videolist = this.activity.collectPage(this.activity.pendingIndex);
			ContinuousPlayer.getInstance().playMvs(videolist, this.activity.activity);
		} 
	}
}
