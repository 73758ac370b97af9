/*
 * Called when a thumbnail bitmap arrives. It looks up the list row image tagged with the image URL
 * and, if one is found, sets the bitmap and makes the label visible.
 */
package com.allavel.shortvideo.mv;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.allavel.common.ImageCache.ImageCallback;

/** Sets an image once it is fetched by the thumbnail manager. */
final class ThumbnailLoadCallback2 implements ImageCallback {
	ThumbnailLoadCallback2(ShortvideoTopActivity.TopVideoAdapter adapter, TextView label) {
		this.adapter = adapter;
		this.label = label;
	}

	@Override
	public void onImageLoaded(Bitmap image, String url) {
		ImageView view = (ImageView) adapter.activity.getListView().findViewWithTag(
				url);
		// A null view means no row currently in the list carries this URL as its tag, so the image
		// and the label are left untouched.
		if (view != null) {
			label.setVisibility(View.VISIBLE);
			view.setImageBitmap(image);
		}
	}

	private ShortvideoTopActivity.TopVideoAdapter adapter;
	private TextView label;
}
