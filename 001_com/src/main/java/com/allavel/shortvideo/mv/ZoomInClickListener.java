/*
 * Raises the preview zoom by 0.25 per click (for example 1.0 to 1.25) and notifies observers so
 * the view redraws. Nothing happens before the image handler has created the zoom state.
 */
package com.allavel.shortvideo.mv;

import android.view.View;

final class ZoomInClickListener implements
		android.view.View.OnClickListener {
	final PreviewImageActivity activity;
		
	ZoomInClickListener(PreviewImageActivity previewActivity) {
		activity = previewActivity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.zoomState != null) {
			float sum = activity.zoomState.getZoom() + 0.25f;
			activity.zoomState.setZoom(sum);
			activity.zoomState.notifyObservers();
		}
	}

}
