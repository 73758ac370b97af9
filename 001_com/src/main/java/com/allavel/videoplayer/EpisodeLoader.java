/*
 * Loads the current play item into the player. It refreshes the title and referer link views,
 * points the video view at the resolved url, and shows the loading indicator. It then restores the
 * playback offset and starts playback when allowed. The item is picked by holder.index from the
 * activity's playItems, so that index must be valid.
 */
package com.allavel.videoplayer;

import android.net.Uri;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.allavel.AppResources.DrawableResource;
import com.allavel.AppResources.IdResource;

final class EpisodeLoader implements Runnable {
	EpisodeLoader(UrlResolveRunnable holder, String url) {
		this.holder = holder;
		this.url = url;
	}

	final UrlResolveRunnable holder;

	final String url;
	
	
	@Override
	public final void run() {
		
		Log.v(holder.activity.tag, "loading " + holder.activity.playItems.get(holder.index).url);

		
		String subjectTextValue = holder.activity.playItems.get(holder.index).title;

		// For non-live content the title gains the total item count, so 12 items append "/共12节".
		if (!holder.activity.isLive) {
			subjectTextValue += "/共" + holder.activity.playItems.size() + "节";
		}

		if (holder.activity.assetName != null && holder.activity.assetName.trim().length() > 0) {
			subjectTextValue = subjectTextValue + " " + holder.activity.assetName;
		}

		holder.activity.subjectText.setText(subjectTextValue);

		if (holder.activity.playItems.get(holder.index).referer != null) {
			holder.activity.urlPathText.setVisibility(View.VISIBLE);
			holder.activity.urlPathText.setText(Html.fromHtml("<a href=\"" + holder.activity.playItems.get(holder.index).referer + "\" link=\"#FFFFFF\">"
					+ holder.activity.playItems.get(holder.index).referer + "</a>"));
			holder.activity.urlPathText.setMovementMethod(LinkMovementMethod.getInstance());

		}
		// This check runs after the referer block so that live streams hide the path line even
		// when a referer was set.
		if (holder.activity.isLive) {
			holder.activity.urlPathText.setVisibility(View.GONE);
		}

		Log.v(holder.activity.tag, "loading real url: " + url);

		holder.activity.videoView.setVideoURI(Uri.parse(url));
		LinearLayout loadingLayout = (LinearLayout) holder.activity.findViewById(IdResource.loading_progress_middle);
		if (loadingLayout != null) {

			loadingLayout.setVisibility(View.VISIBLE);
		}
		// Records the loaded index, which the Previous and Next buttons step from.
		holder.activity.savedPosition = holder.index;

		// A played time of zero leaves playback at the start; any positive value seeks there.
		if (holder.activity.playedTime > 0) {
			holder.activity.videoView.seekTo(holder.activity.playedTime);
		}

		if (holder.activity.canResume) {
			holder.activity.videoView.start();
			holder.activity.playButton.setImageResource(DrawableResource.vtmplayer_stop);
		}

	}
}
