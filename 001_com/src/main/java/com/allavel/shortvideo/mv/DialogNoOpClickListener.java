/*
 * Dialog click listener that keeps a reference to its WeiboLinkSpan and takes no action when a
 * button is pressed.
 */
package com.allavel.shortvideo.mv;

import android.content.DialogInterface;

final class DialogNoOpClickListener implements DialogInterface.OnClickListener {

	SingerInfoActivity.WeiboLinkSpan hostSpan;
	
	DialogNoOpClickListener(SingerInfoActivity.WeiboLinkSpan hostSpan) {
		this.hostSpan = hostSpan;
	}

	public void onClick(DialogInterface dialog, int which) {

	}

}
