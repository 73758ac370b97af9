/*
 * Handler that updates a link's page view after a URL check. Message 0 shows the check row with
 * its spinner hidden and the failure text, and hides the download row. Message 1 hides the check
 * row, shows the download row and enables the watch and download buttons.
 */
package com.allavel.shortvideo.mv;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

final class RealUrlCheckHandler extends Handler {

	SingerInfoActivity.WeiboLinkSpan hostSpan;
	
	RealUrlCheckHandler(SingerInfoActivity.WeiboLinkSpan hostSpan) {
		this.hostSpan = hostSpan;
	}

		public void handleMessage(Message msg) {
			// Both rows are looked up on every message because each case switches them as a pair.
			LinearLayout checkrealurl_ll=(LinearLayout)hostSpan.pageView.findViewById(R.id.checkrealurl_ll);
			LinearLayout downloadvideo_ll=(LinearLayout)hostSpan.pageView.findViewById(R.id.downloadvideo_ll);
			
			// Any other message code changes no view and goes straight to the base handler.
			switch(msg.what) {
			    case 0: {
			    	checkrealurl_ll.setVisibility(View.VISIBLE);
					downloadvideo_ll.setVisibility(View.GONE);
			    	ProgressBar checkrealurl_pb=(ProgressBar)hostSpan.pageView.findViewById(R.id.checkrealurl_pb);
			    	checkrealurl_pb.setVisibility(View.GONE);
					TextView mTextViewById=(TextView)hostSpan.pageView.findViewById(R.id.checkrealurl_tv);
			    	mTextViewById.setText(R.string.checkrealurl_fail_text);
										
			    	break;
			    }
				case 1: {
					checkrealurl_ll.setVisibility(View.GONE);
					downloadvideo_ll.setVisibility(View.VISIBLE);
					Button watchnow_btn=(Button)hostSpan.pageView.findViewById(R.id.watchnow_btn);
					Button download_btn=(Button)hostSpan.pageView.findViewById(R.id.download_btn);
					watchnow_btn.setEnabled(true);
					download_btn.setEnabled(true);
					break;
				}
			}
			super.handleMessage(msg);
		}

};
