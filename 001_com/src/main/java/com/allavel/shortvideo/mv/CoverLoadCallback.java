/*
 * Receives a loaded cover image and puts it into the list row whose ImageView carries the given
 * tag, making that row's title visible at the same time.
 */
package com.allavel.shortvideo.mv;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.allavel.common.ImageCache.ImageCallback;

final class CoverLoadCallback
	implements ImageCallback
{

	CoverLoadCallback(MusicActivity.MusicAdapter musicAdapter, TextView textView)
	{
		adapter = musicAdapter;
		titleView = textView;
	}
	final MusicActivity.MusicAdapter adapter;
	final TextView titleView;
    
	@Override
	public final void onImageLoaded(Bitmap imageBitmap, String imageTag) {
		ImageView imageView = (ImageView)adapter.activity.getListView().findViewWithTag(imageTag);
		// When no view in the list carries the tag, nothing changes: the bitmap is dropped and the
		// title keeps its visibility.
		if (imageView != null)
		{
			titleView.setVisibility(View.VISIBLE);
			imageView.setImageBitmap(imageBitmap);
		}
	}
}
