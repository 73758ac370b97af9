/*
 * Runs once LoadImageRunnable has sent its message. It hides the loading view and shows the
 * decoded bitmap with a fresh ZoomState. Above API level 4 it attaches pinch zoom, then calls
 * onImageReady.
 */
package com.allavel.shortvideo.mv;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.allavel.common.Logger;

final class PreviewImageHandler extends Handler {
	final PreviewImageActivity activity;
	
	PreviewImageHandler(PreviewImageActivity previewActivity) {
		activity = previewActivity;
	}

	@Override
	public final void handleMessage(Message message) {
		activity.loadingView.setVisibility(View.GONE);
		activity.imageView.setImage(activity.bitmap);
		// A new ZoomState per load resets the zoom, and the zoom buttons change this same object.
		activity.zoomState = new ZoomState();
		activity.imageView.setZoomState(activity.zoomState);
		int apiLevel = Build.VERSION.SDK_INT;
		Logger.verbose("===========", apiLevel + "==========");
		// Pinch zoom is attached only when SDK_INT is greater than 4; otherwise this code sets no
		// touch listener.
		if (apiLevel > 4) {
			activity.touchListener = new PinchZoomTouchListener();
			activity.touchListener.setViewport(activity.zoomState);
			activity.imageView.setOnTouchListener(activity.touchListener);
		}
		activity.onImageReady();
	}

}
