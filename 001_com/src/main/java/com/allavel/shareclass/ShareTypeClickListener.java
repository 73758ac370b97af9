/*
 * Reacts to a choice in the share-type list on behalf of a ShareHelper. Positions 0 to 4 map to
 * sina, qq, tenxun, renren and kaixin. Each records its tag in shareTitle and sends an unbound
 * user to that service's login or bind step. Otherwise it calls shareOnUiThread, which three of
 * them do only when a pushed-before preference is unset. Position 5 builds and sends a Weixin
 * webpage message directly through the com.tencent.mm SDK, and text is always null here.
 */
package com.allavel.shareclass;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.allavel.AppResources;
import com.allavel.common.AssetItem;
import com.allavel.common.ImageCache;
import com.allavel.common.SettingsStore;
import com.allavel.shareclass.qq.QQLogin;
import com.allavel.shareclass.qq.QQzoneLogin;
import com.allavel.shareclass.renren.RenrenLogin;
import com.allavel.shareclass.sina.SinaLogin;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.mm.sdk.openapi.c;
import com.tencent.mm.sdk.openapi.d;
import com.umeng.a.a_2;

final class ShareTypeClickListener implements DialogInterface.OnClickListener {
	final ShareHelper owner;

	final AssetItem video;

	final String text;

	final int shareFlag;

	ShareTypeClickListener(ShareHelper owner, AssetItem assetItem, int flag) {
		this.owner = owner;
		this.video = assetItem;
		this.text = null;
		this.shareFlag = flag;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// List position differs from share-type number: position 0 checks type 1, 1 checks 2, 2
		// checks 5, 3 checks 4 and 4 checks 3.
		if (which == 0) {
			// shareTitle is written before any check because RecommendDialogTask later reads it
			// from ShareHelper to pick the single share type.
			owner.shareTitle = "sina";
			if (!owner.user.hasBoundShare(1)) {
				Toast.makeText(owner.activity, "必须先绑定新浪微博才能分享哦", Toast.LENGTH_SHORT)
						.show();
				Intent toLogIntent = new Intent();
				toLogIntent.putExtra("shareType", 1);
				toLogIntent.setClass(owner.activity, SinaLogin.class);
				toLogIntent.putExtra("action", "UserBindShare");
				toLogIntent.putExtra("packagename", owner.activity
						.getPackageName());
				owner.activity.startActivity(toLogIntent);
			} else {
				// The flag key is the file size plus the tag, such as "52428sina"; without an
				// asset the current time in milliseconds takes the size's place in the key.
				long fs = System.currentTimeMillis();
				if (video != null) {
					fs = video.getFileSize();

				}
				if (SettingsStore.getBooleanPref(owner.activity.getApplication(), owner.preferenceName,
						fs + "sina")) {
					Toast.makeText(
							owner.activity,
							owner.activity
									.getString(AppResources.StringResource.have_pushed_video)
									+ "到新浪微博上了", 0).show();
				} else {
					owner.shareOnUiThread(video, text, shareFlag);
				}
			}
		} else if (which == 1) {
			owner.shareTitle = "qq";
			if (!owner.user.hasBoundShare(2)) {
				Toast.makeText(owner.activity, "必须先绑定腾讯微博才能分享哦", Toast.LENGTH_SHORT).show();
				Intent toLogIntent = new Intent();
				toLogIntent.setClass(owner.activity, QQLogin.class);
				// The qq login is told to bind through an isBind extra, while the sina and renren
				// logins get an action of "UserBindShare".
				toLogIntent.putExtra("isBind", true);
				toLogIntent.putExtra("shareType", 2);
				owner.activity.startActivity(toLogIntent);
			} else {

				long fs = System.currentTimeMillis();
				if (video != null) {
					fs = video.getFileSize();

				}
				if (SettingsStore.getBooleanPref(owner.activity.getApplication(), owner.preferenceName,
						fs + "qq")) {
					Toast.makeText(
							owner.activity,
							owner.activity
									.getString(AppResources.StringResource.have_pushed_video)
									+ "到腾讯微博上了", 0).show();
				} else {
					owner.shareOnUiThread(video, text, shareFlag);
				}

			}
		} else if (which == 4) {
			owner.shareTitle = "kaixin";
			// This branch binds in place through a username/password dialog instead of a login
			// activity, and neither it nor the renren branch checks the pushed-before flag.
			if (!owner.user.hasBoundShare(3)) {
				Toast.makeText(owner.activity, "必须先绑定开心网帐号才能分享哦", Toast.LENGTH_SHORT).show();
				LayoutInflater inflater = LayoutInflater
						.from(owner.activity);
				final View loginDialogView = inflater.inflate(
						AppResources.LayoutResource.sharelogindialog,
						null);
				new AlertDialog.Builder(owner.activity).setTitle("请输入开心网用户名密码").setView(
						loginDialogView).setPositiveButton(
						AppResources.StringResource.str_ok,
						new BindKaixinClickListener(this,
								loginDialogView))
						.setNegativeButton(
								AppResources.StringResource.str_cancel,
								new CancelClickListener(this)).create().show();

			} else {
				owner.shareOnUiThread(video, text, shareFlag);
			}
		} else if (which == 3) {
			owner.shareTitle = "renren";
			if (!owner.user.hasBoundShare(4)) {
				Toast.makeText(owner.activity, "必须先绑定人人网帐号才能分享哦", Toast.LENGTH_SHORT).show();
				Intent rrIntent = new Intent();
				rrIntent.putExtra("shareType", 4);
				rrIntent.setClass(owner.activity, RenrenLogin.class);

				rrIntent.putExtra("action", "UserBindShare");
				owner.activity.startActivity(rrIntent);
			} else {
				owner.shareOnUiThread(video, text, shareFlag);
			}
		} else if (which == 2) {
			owner.shareTitle = "tenxun";
			if (!owner.user.hasBoundShare(5)) {
				Toast.makeText(owner.activity, "必须先绑定腾讯帐号才能分享哦", Toast.LENGTH_SHORT).show();
				QQzoneLogin qqZoneLogin = new QQzoneLogin(owner.activity);
				// The "tenxun" bind runs through QQzoneLogin.bind() on the activity instead of
				// starting an activity from here.
				qqZoneLogin.bind();
			} else {
				long fs = System.currentTimeMillis();
				if (video != null) {
					fs = video.getFileSize();

				}
				if (SettingsStore.getBooleanPref(owner.activity.getApplication(), owner.preferenceName,
						fs + "tenxun")) {
					Toast.makeText(
							owner.activity,
							owner.activity
									.getString(AppResources.StringResource.have_pushed_video)
									+ "到QQ空间上了", 0).show();
				} else {
					owner.shareOnUiThread(video, text, shareFlag);
				}
			}
		} else if (which == 5) {
			String wxKey = null;
			// The Weixin app id depends on the package name: one id for the vodapp package and one
			// for every other package.
			if(owner.activity.getPackageName().equals("com.allavel.vodapp"))
				wxKey = "YOUR_WEIXIN_APP_ID_VODAPP";
			else 
				wxKey = "YOUR_WEIXIN_APP_ID";
			
			owner.wxApi = d.a(owner.activity, wxKey);
			owner.wxApi.a(wxKey);

			// Each failed check shows a toast and returns before any message is built.
			if (!owner.wxApi.a()) {
				Toast.makeText(owner.activity, "你的手机还没有安装微信客户端", Toast.LENGTH_LONG)
						.show();
				return;
			} else {
				if (owner.wxApi.b() < 553779201) {
					Toast.makeText(owner.activity,
							"当前微信客户端版本过低，请使用4.2以上版本", 1).show();
					return;
				}
				WXWebpageObject object = new WXWebpageObject();
				// Uses video when given, else owner.video; owner.video is filled in below only
				// when it was null.
				final AssetItem shared = video != null ? video : owner.video;
				// The page URL embeds the asset's download URL and file size separated by commas,
				// with a weixin query parameter.
				object.webpageUrl = "http://m.share.example/,"
						+ shared.getDownloadUrl() + "," + shared.getFileSize()
						+ ".html?p=weixin";
				WXMediaMessage msg = new WXMediaMessage(object);

				if (owner.video == null) {
					owner.video = video;

				}
				// cCount is the asset's id cast to int; 37 gives a title counting 37 viewers,
				// while zero or less uses the plain title.
				final int cCount = (int) shared.getId();
				if (cCount > 0) {
					msg.title = "快看《" + owner.video.getVersion()
							+ "》，已经有" + cCount + "人看过啦！";
				} else {
					msg.title = "快看《" + owner.video.getVersion() + "》，很好看哦！";
				}

				/* 缩略图*/
				if (owner.shareImage == null) {
					owner.shareImage = ImageCache.getInstance()
							.loadBitmapAsync(owner.video.getDescription(),
									new BitmapLoadCallback(this));
				}
				if (owner.shareImage == null) {

					owner.shareImage = BitmapFactory.decodeResource(
							owner.activity.getResources(),
							AppResources.DrawableResource.oplusphoto);
					msg.thumbData = ImageCache.bitmapToBytes(
							owner.shareImage, true);
				} else {
					msg.thumbData = ImageCache.bitmapToBytes(
							owner.shareImage, false);
				}

				c.a_2 request = new c.a_2();

				// The id joins the download URL, the file size and the current milliseconds with
				// underscores, through getCcurrentID.
				request.a = getCcurrentID(owner.video.getDownloadUrl()
						+ "_" + owner.video.getFileSize() + "_");
				request.b = msg;
				request.c = 0;
				// A send failure is only printed, and execution still reaches the final call.
				try {
					owner.wxApi.a(request);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				a_2.a(owner.activity, "weixin_share");
			}
		}
	}

	/**
	 * Appends the current time in milliseconds to the prefix, so "u_10_" is followed directly by
	 * the digits; a null prefix yields the milliseconds alone.
	 */
	private String getCcurrentID(String userName) {
		if (null == userName) {
			return String.valueOf(System.currentTimeMillis());
		}
		return userName + System.currentTimeMillis();
	}
}
