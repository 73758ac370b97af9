/*
 * Lowers the preview zoom by 0.25 per click (for example 1.0 to 0.75) and notifies observers. No
 * bound is applied here, and nothing happens while the zoom state is null.
 */
package com.allavel.shortvideo.mv;

import android.view.View;

final class ZoomOutClickListener implements
		android.view.View.OnClickListener {
	final PreviewImageActivity activity;
		
	ZoomOutClickListener(PreviewImageActivity previewActivity) {
		activity = previewActivity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.zoomState != null) {
			float sum = activity.zoomState.getZoom() - 0.25f;
			activity.zoomState.setZoom(sum);
			activity.zoomState.notifyObservers();
		}
	}

}
