/*
 * Image-load callback for a list row. When a bitmap arrives, it finds the ImageView tagged with
 * that image URL in the activity's list and, if one is found, shows the bitmap and makes the held
 * TextView visible.
 */
package com.allavel.shortvideo.mv;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.allavel.common.ImageCache.ImageCallback;

final class ThumbnailLoadCallback3 implements ImageCallback {

	final SquareMusicActivity.SquareAdapter adapter;
	final TextView view;
	ThumbnailLoadCallback3(SquareMusicActivity.SquareAdapter adapter,TextView v) {
		this.adapter=adapter;
		this.view=v;
	}
	@Override
	public void onImageLoaded(Bitmap imageBitmap, String imageUrl) {
		// If no view in the list carries this URL as its tag, for example because the row has
		// scrolled away, neither view is changed.
		ImageView iv = (ImageView) adapter.activity.getListView().findViewWithTag(imageUrl);

        if (iv != null) {
          view.setVisibility(View.VISIBLE);
          iv.setImageBitmap(imageBitmap);
        }
	}

}
