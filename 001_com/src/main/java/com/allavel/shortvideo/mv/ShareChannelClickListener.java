/*
 * Listener for the chosen share channel. It wraps the singer's name in # signs before the text,
 * stores the result in the request's icon URL field, and publishes with type which + 1. So list
 * index 0 becomes type 1.
 */
package com.allavel.shortvideo.mv;

import android.content.DialogInterface;

import com.allavel.exchange.model.ExchangeInfo;

final class ShareChannelClickListener implements
		DialogInterface.OnClickListener {
	final SingerInfoActivity activity;
	final String content;

	ShareChannelClickListener(SingerInfoActivity activity, String content) {
		this.activity = activity;
		this.content = content;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

		ExchangeInfo request = new ExchangeInfo();
		request.setIconUrl("#" + activity.singerName + "# " + content);

		SingerInfoActivity.publishContent(activity, which + 1, request);
	}
}
