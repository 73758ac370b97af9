/*
 * Runs after an episode task succeeds and switches playback to the play item at index. It fills
 * the title bar and shows the item's referer as a clickable link unless the stream is live. It
 * loads the url with the loading overlay visible, records the index as savedPosition, seeks to a
 * positive playedTime, and starts playback only when canResume is set.
 */
package com.allavel.videoplayer;

import android.content.Context;
import android.net.Uri;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.allavel.common.async.SuccessCallback;
import com.allavel.AppResources.IdResource;

import java.util.Map;

/**
 * 剧集加载成功回调
 */
final class EpisodeLoadCallback extends SuccessCallback {
	final int index;

	final KanbaVideoPlayerActivity activity;

	EpisodeLoadCallback(KanbaVideoPlayerActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public final void onSuccess(Context ctx, Map<String, Object> data) {
		Log.v(this.activity.tag, "loading "
				+ this.activity.playItems.get(this.index).url);
		// For index 1 of three items this reads "第2节/共3节", and a space plus the asset name is
		// added only when that name is not blank.
		String subject = this.activity.playItems.get(this.index).title + "/共"
				+ this.activity.playItems.size() + "节";
		if (this.activity.assetName != null
				&& this.activity.assetName.trim().length() > 0) {
			subject = subject + " " + this.activity.assetName;
		}
		this.activity.subjectText.setText(subject);

		// The link view is made visible only here; with a null referer it keeps whatever
		// visibility and text it had before.
		if (this.activity.playItems.get(this.index).referer != null) {
			this.activity.urlPathText
					.setVisibility(View.VISIBLE);
			this.activity.urlPathText.setText(Html
					.fromHtml("<a href=\""
							+ this.activity.playItems.get(this.index).referer
							+ "\" link=\"#FFFFFF\">"
							+ this.activity.playItems.get(this.index).referer
							+ "</a>"));
			this.activity.urlPathText.setMovementMethod(LinkMovementMethod
					.getInstance());
		}

		// Live streams hide the link even if it was just made visible above.
		if (this.activity.isLive) {
			this.activity.urlPathText.setVisibility(View.GONE);
		}

		String url = this.activity.playItems.get(this.index).url;
		Log.v(this.activity.tag, "loading real url: " + url);

		this.activity.videoView.setVideoURI(Uri.parse(url));

		LinearLayout layout = (LinearLayout) this.activity
				.findViewById(IdResource.loading_progress_middle);
		if (layout != null) {
			layout.setVisibility(View.VISIBLE);
		}

		this.activity.savedPosition = this.index;
		// A playedTime of 0 or less means no seek is issued.
		if (this.activity.playedTime > 0) {
			this.activity.videoView.seekTo(this.activity.playedTime);
		}

		if (this.activity.canResume) {
			this.activity.videoView.start();
		}
	}
}
