/*
 * Handler whose messages carry a page title in msg.obj. It shows the title in title_msg, switches
 * the btngohome button by the current WebView URL, and passes that URL to
 * PrepaidActivity.handlePageUrl.
 */
package com.allavel.shortvideo.mv;

import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.TextView;

final class PrepaidMessageHandler extends Handler {

	PrepaidMessageHandler(final PrepaidActivity activity) {
	    this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		TextView tv = (TextView) activity.findViewById(R.id.title_msg);
		// A missing title_msg view is skipped, but msg.obj must be non-null because toString is
		// called on it.
		if(tv!=null)
			tv.setText(msg.obj.toString());
		String url = activity.webView.getUrl();
		Button btn = (Button) activity.findViewById(R.id.btngohome);
		// A URL containing FilmInfoID gets the city drawable and label. Every other URL, including
		// null when nothing has loaded yet, gets the menu drawable with empty text.
		if(url!=null && url.contains("FilmInfoID")){
			btn.setBackgroundResource(R.drawable.btn_city);
			btn.setText("城市");
		}else{
			btn.setBackgroundResource(R.drawable.gomenu);
			btn.setText("");
		}
		activity.handlePageUrl(url);
		super.handleMessage(msg);
	}

	PrepaidActivity activity;
}
