/*
 * Send button of the share dialog. It saves the selected share types as a comma-separated
 * preference and builds the message from the page title and URL. It then sends the message through
 * the sharer picked by the first selected type. Types 1 to 4 use sharers that receive the whole
 * type list and the dialog; type 5 wraps the text in an ExchangeInfo for QqzoneShare. Any
 * exception is caught and printed.
 */
package com.allavel.shortvideo.mv;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.allavel.common.SettingsStore;
import com.allavel.exchange.model.ExchangeInfo;
import com.allavel.shareclass.b.KaixinShare;
import com.allavel.shareclass.qqzone.QqShare;
import com.allavel.shareclass.qqzone.QqzoneShare;
import com.allavel.shareclass.renrenshare.RenrenShareHelper;
import com.allavel.shareclass.sinashare.RecommendShare;

final class PrepaidSyncShareClickListener implements View.OnClickListener {

	PrepaidSyncShareClickListener(final PrepaidActivity activity, final Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		try {
			// A null or empty selection shows a prompt toast and returns before anything is saved
			// or sent.
			if (activity.shareTypes == null || activity.shareTypes.size() <= 0) {
				Toast.makeText(activity.context, "请选择同步微博", Toast.LENGTH_SHORT)
						.show();
				return;
			}
			// Every type is followed by a comma, including the last, so types 1 and 3 are saved as
			// 1,3, with a trailing comma.
			String recommendtyps = "";
	        for(int i=0; i< activity.shareTypes.size(); i++){
				recommendtyps += activity.shareTypes.get(i)+ ",";
			}
	      
			SettingsStore.putContextStringPref(activity.context,
					activity.getString(R.string.recommendtypesfile),
					"recommendtyps", recommendtyps);
			TextView tv1 = (TextView) activity.findViewById(R.id.title_msg);
			// The URL is appended straight after the title with no separator; a title T and URL U
			// give the message TU.
			final String content = tv1.getText().toString() + activity.webView.getUrl();
			String jsonString = content;

			// Only the first selected type picks the sharer. For example, a selection of 3 then 1
			// goes to KaixinShare, which still receives both types. A value outside 1 to 5 sends
			// nothing. A non-numeric entry throws NumberFormatException, which the catch below
			// prints.
			int recommendType = Integer.parseInt(activity.shareTypes.get(0).toString());
			if(recommendType == 1){
				RecommendShare recommendShare = new RecommendShare();
				recommendShare.share(jsonString, activity.shareTypes,
						activity.context,dialog);
			}else if(recommendType == 2){
				QqShare qqShare = new QqShare();
				qqShare.share(jsonString, activity.shareTypes,
						activity.context ,dialog);
			}else if(recommendType == 4){
				RenrenShareHelper rSH = new RenrenShareHelper();
				rSH.share(jsonString, activity.shareTypes,
						activity.context ,dialog);
			}else if(recommendType == 3){
				KaixinShare kS = new KaixinShare();
				kS.share(jsonString, activity.shareTypes,
						activity.context ,dialog);
			}else if(recommendType == 5){
				// For type 5, the page URL fills both the tag list and the cover URL, and the
				// combined title-plus-URL message is placed in the icon URL.
				ExchangeInfo exchange = new ExchangeInfo();
				exchange.setTagList(activity.webView.getUrl());
				exchange.setCoverUrl(activity.webView.getUrl());
				exchange.setIconUrl(content);
				QqzoneShare qqzoneshre = new QqzoneShare(activity.context);
				  qqzoneshre.share(exchange, activity.context,
						 dialog);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	final PrepaidActivity activity;
	final Dialog dialog;
}
