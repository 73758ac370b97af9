/*
 * Builds and shows the recommendation dialog for one asset. run() resets ShareHelper.pendingItems
 * to hold the single share type chosen by shareTitle and fills in ShareHelper.video when it is
 * unset. It then derives the byte budget that InputLengthWatcher enforces and wires the cancel and
 * send buttons. SendRecommendClickListener reads pendingItems and requestCode from the same
 * ShareHelper, so they must be set here before the send button is used.
 */
package com.allavel.shareclass;

import android.app.Dialog;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.allavel.AppResources;
import com.allavel.common.AssetItem;
import com.allavel.common.ShareUrlBuilder;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

final class RecommendDialogTask implements Runnable {
	final ShareHelper owner;

	final String text;

	final int flag;

	final AssetItem video;

	RecommendDialogTask(ShareHelper owner2, AssetItem assetItem, String s,
			int flag) {
		owner = owner2;
		video = assetItem;
		text = s;
		this.flag = flag;
	}

	@Override
	public final void run() {

			// A fresh list discards types left by an earlier dialog, so one type is sent, or none
			// for an unknown title.
			owner.pendingItems = new ArrayList();

			Display display = owner.activity.getWindowManager()
					.getDefaultDisplay();
			View view = View.inflate(owner.activity,
					AppResources.LayoutResource.recommend_dialog1,
					null);
			final Dialog recommendDialog = new Dialog(owner.activity,
					AppResources.StyleResource.dialog);
			recommendDialog.setContentView(view);
			Button RecommendCancelButton = (Button) view
					.findViewById(AppResources.IdResource.recommendpop_Cancel_button);
			Button RecommendOkButton = (Button) view
					.findViewById(AppResources.IdResource.recommendpop_Ok_button);
			if (RecommendCancelButton != null) {
				RecommendCancelButton
						.setOnClickListener(new DismissClickListener(this,
								recommendDialog));
			}

			Window dialogWindow = recommendDialog.getWindow();
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			// Height is a fixed 450 pixels while width follows the screen: a 720-pixel-wide
			// display gives a 648-pixel dialog.
			lp.height = 450;
			lp.width = (int) (display.getWidth() * 0.9);
			dialogWindow.setAttributes(lp);

			recommendDialog.show();

			// These numbers match the share types ShareTypeClickListener checks with
			// hasBoundShare: sina 1, qq 2, kaixin 3, renren 4, tenxun 5.
			if (owner.shareTitle.equals("sina")) {
				owner.pendingItems.add(1);
			} else if (owner.shareTitle.equals("qq")) {
				owner.pendingItems.add(2);
			} else if (owner.shareTitle.equals("renren")) {
				owner.pendingItems.add(4);
			} else if (owner.shareTitle.equals("kaixin")) {
				owner.pendingItems.add(3);
			} else if (owner.shareTitle.equals("tenxun")) {
				owner.pendingItems.add(5);
			}
			EditText sendRecommendEditText = (EditText) view
					.findViewById(AppResources.IdResource.sendrecommendcontent);
			TextView lengthTxt = (TextView) view
					.findViewById(AppResources.IdResource.inputSize);
			if (owner.video == null) {
				owner.video = video;

			}
			String asssetName = owner.video.getVersion();
			if (asssetName.length() > 20) {
				asssetName = asssetName.substring(0, 20);
			}

			if (text == null || "".equals(text)) {
				String url = video.getDownloadUrl();
				String fsize = String.valueOf(video.getFileSize());
				String ekey = ShareUrlBuilder.buildShareUrl(
						url, fsize);
				String str = "《" + asssetName + "》"
						+ ekey;
				try {
					// The budget is what defaultRequestCode leaves after the asset name (cut to 20
					// characters, inside 《》) plus the share URL. With defaultRequestCode 280 and a
					// 52-byte tail it becomes 228, shown as 114. With preset text, or on an
					// encoding failure, requestCode keeps its earlier value.
					owner.requestCode = owner.defaultRequestCode
							- str.getBytes("gbk").length;
				} catch (UnsupportedEncodingException e) {

				}
			}
			// The label shows half the byte budget, the same units InputLengthWatcher uses.
			lengthTxt.setText(String.valueOf(owner.requestCode / 2));

			sendRecommendEditText.addTextChangedListener(
					new InputLengthWatcher(this, lengthTxt, sendRecommendEditText));

			if (RecommendOkButton != null) {
				RecommendOkButton
						.setOnClickListener(new SendRecommendClickListener(this,
								sendRecommendEditText, recommendDialog));
			}
		
	}
}
