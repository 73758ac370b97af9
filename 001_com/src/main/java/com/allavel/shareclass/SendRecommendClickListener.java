/*
 * Sends the recommendation when the dialog's OK button is tapped. It stores the pending share
 * types in preferences and composes the share text from the user's entry, string templates and the
 * asset. It then hands the text to the share class matching the first pending type, passing the
 * dialog and flag along. With no pending type it asks the user to pick one, and any exception is
 * printed and swallowed without feedback.
 */
package com.allavel.shareclass;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.allavel.AppResources;
import com.allavel.common.DownloadTaskInfo;
import com.allavel.common.SettingsStore;
import com.allavel.common.ShareUrlBuilder;
import com.allavel.common.StringUtils;
import com.allavel.exchange.model.ExchangeInfo;
import com.allavel.shareclass.b.KaixinShare;
import com.allavel.shareclass.qqzone.QqShare;
import com.allavel.shareclass.qqzone.QqzoneShare;
import com.allavel.shareclass.renrenshare.RenrenShareHelper;
import com.allavel.shareclass.sinashare.RecommendShare;

final class SendRecommendClickListener implements View.OnClickListener {
	final EditText editText;

	final Dialog dialog;

	final RecommendDialogTask owner;

	SendRecommendClickListener(RecommendDialogTask owner2,
			EditText sendRecommendEditText, Dialog listener) {
		owner = owner2;
		editText = sendRecommendEditText;
		dialog = listener;
	}

	@Override
	public final void onClick(View p2) {
		String shareContent = null;

		try {

			if (owner.owner.pendingItems != null
					&& owner.owner.pendingItems.size() > 0) {
				// Each type is followed by a comma, so a single sina type saves "1," under the
				// "recommendtyps" key.
				String recommendItmes = "";

				for (int b = 0; b < owner.owner.pendingItems.size(); b++) {
					recommendItmes += owner.owner.pendingItems.get(b) + ",";
				}
				SettingsStore
						.putContextStringPref(owner.owner.activity, owner.owner.activity
								.getString(AppResources.StringResource.recommendtypesfile), "recommendtyps",
								recommendItmes);
				String ekey = "";

				// ekey, the share URL, is built only when there is no preset text; with preset
				// text it stays empty and that text is sent unchanged.
				if (owner.text == null || "".equals(owner.text)) {
					String url = owner.video.getDownloadUrl();
					String fsize = String.valueOf(owner.video
							.getFileSize());
					ekey = ShareUrlBuilder.buildShareUrl(
							url, fsize);
					// The shortvideo.mv package uses templates where only {text}, {singer} and
					// {song} are filled, and {text} is used only when the entry is non-blank after
					// trimming.
					if (owner.owner.activity.getPackageName().contains(
							"com.allavel.shortvideo.mv")) {
						shareContent = owner.owner.activity.getString(AppResources.StringResource.sharecontentmv);
						if (!"".equals(this.editText.getText().toString().trim())) {
							shareContent = StringUtils.replace(owner.owner.activity
									.getString(AppResources.StringResource.onself_sharecontent), "{text}",
									this.editText.getText().toString());
							shareContent = StringUtils.replace(shareContent,
									"{singer}", owner.video.getSourceTag());
							shareContent = StringUtils.replace(shareContent,
									"{song}", owner.video.getVersion());
						} else {
							shareContent = StringUtils.replace(shareContent,
									"{singer}", owner.video.getSourceTag());
							shareContent = StringUtils.replace(shareContent,
									"{song}", owner.video.getVersion());
						}
					} else {
						shareContent = owner.owner.activity.getString(AppResources.StringResource.sharecontent);
						if (!"".equals(this.editText.getText().toString().trim())) {
							// Typed text replaces the template entirely and is followed by ".《",
							// the version, the address label and the URL.
							shareContent = editText
									.getText()
									.toString()
									.trim()
									+ ".《"
									+ owner.video.getVersion()
									+ "》 影片地址："
									+ ekey;
						} else {
							shareContent = StringUtils.replace(shareContent,
									"{appname}", owner.owner.sourceName);
							shareContent = StringUtils.replace(shareContent,
									"{assetname}", owner.video.getVersion());

							shareContent = StringUtils.replace(shareContent,
									"{playUrl}", ekey);
							// getId is cast to int before the sign test; an id of 37 fills
							// {clicktotal} with "和37人", while zero or less leaves the placeholder
							// empty.
							int cCount = (int) owner.video.getId();
							if (cCount > 0) {
								shareContent = StringUtils.replace(shareContent,
										"{clicktotal}", "和" + owner.video.getId()
												+ "人");
							} else {
								shareContent = StringUtils.replace(shareContent,
										"{clicktotal}", "");
							}
						}
					}
				} else {
					shareContent = owner.text;
				}
				DownloadTaskInfo downloadTaskInfo = null;
				if (owner.video != null) {
					downloadTaskInfo = new DownloadTaskInfo(
							owner.video, "推荐了 ",
							owner.owner.video.getVersion());
				}
				// ExchangeInfo is passed only to the type-5 branch; its setters receive
				// ShareHelper.video's file size, the description as thumbnail, the share URL and
				// the share text.
				ExchangeInfo exchangeInfo = new ExchangeInfo();
				exchangeInfo.setCoverUrl(String.valueOf(owner.owner.video
						.getFileSize()));
				String thumbnailUrl = null;
				if (owner.video != null) {
					thumbnailUrl = owner.video.getDescription();
				}
				exchangeInfo.setThumbnail(thumbnailUrl);
				exchangeInfo.setTagList(ekey);
				exchangeInfo.setIconUrl(shareContent);
				// Only the first pending type picks the branch, yet types 1 to 4 still receive the
				// whole list; an unknown number falls through to the pick-one toast.
				int shareType = (Integer) owner.owner.pendingItems.get(0);
				if (shareType == 1) {

					RecommendShare recommendShare = new RecommendShare();
					recommendShare.shareWithCallback(shareContent,
							owner.owner.pendingItems, owner.owner.activity, thumbnailUrl,
							this.dialog, owner.video, owner.flag);

				} else if (shareType == 2) {
					QqShare qqshare = new QqShare();
					qqshare.share(shareContent,
							owner.owner.pendingItems, owner.owner.activity, thumbnailUrl,
							this.dialog, owner.video, owner.flag);

				}
				else if (shareType == 4) {
					RenrenShareHelper renrenShare = new RenrenShareHelper();
					renrenShare.shareWithCallback(shareContent,
							owner.owner.pendingItems, owner.owner.activity, thumbnailUrl,
							this.dialog, owner.video, owner.flag);
				}
				else if (shareType == 3) {
					KaixinShare kaixinShare = new KaixinShare();
					kaixinShare.share(shareContent,
							owner.owner.pendingItems, owner.owner.activity, thumbnailUrl,
							this.dialog, owner.video, owner.flag);

				} else if (shareType == 5) {

					// Type 5 takes the activity in its constructor and receives the ExchangeInfo
					// instead of the plain text and item list.
					QqzoneShare qqZone = new QqzoneShare(owner.owner.activity);
					qqZone.share(exchangeInfo, owner.owner.activity,
							this.dialog, owner.video, owner.flag);

				} else {
					Toast.makeText(owner.owner.activity, "请选择同步微博",
							0).show();
				}

			} else {
				Toast.makeText(owner.owner.activity, "请选择同步微博",
						0).show();
			}
		} catch (Exception e) {
			// A failure is only printed here, so the user is left without any feedback.
			e.printStackTrace();
		}

	}
}
