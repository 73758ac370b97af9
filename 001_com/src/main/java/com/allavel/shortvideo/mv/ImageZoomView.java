/*
 * Draws a bitmap zoomed and panned according to a ZoomState that it observes, and redraws whenever
 * that state notifies observers. onDraw maps the pan point and the zoom factors to a source
 * rectangle in the bitmap. It then clips that rectangle to the bitmap's edges and shrinks the
 * target rectangle to match. zoomRatio, the image's aspect ratio divided by the view's, is
 * recomputed on each layout and each new image and passed to the ZoomState.
 */
package com.allavel.shortvideo.mv;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.util.Observable;
import java.util.Observer;

public class ImageZoomView extends View implements Observer {
	
	private final Paint paint;

	private Bitmap image;

	private final Rect srcRect, dstRect;

	/**
	 * Image aspect divided by view aspect: for example, a 200x100 image (ratio 2) in a 100x100
	 * view (ratio 1) gives 2.
	 */
	private float zoomRatio;

	private ZoomState zoomState;

	public ImageZoomView(Context context, AttributeSet atts) {
		super(context, atts);
		paint = new Paint(Paint.FILTER_BITMAP_FLAG);
		srcRect = new Rect();
		dstRect = new Rect();
	}

	private void updateZoomRatio() {
		if (image != null) {
			float imageRatio = (float) image.getWidth() / image.getHeight();
			float viewRatio = (float) getWidth() / getHeight();
			zoomRatio = imageRatio / viewRatio;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (image == null || zoomState == null) {
			return;
		}

		// Retrieve the various sizes.
		int viewWidth = getWidth();
		int viewHeight = getHeight();

		int imageWidth = image.getWidth();
		int imageHeight = image.getHeight();

		float panX = zoomState.getX();
		float panY = zoomState.getY();
		// Each zoom factor is in screen pixels per image pixel; for example, a zoom of 1 with a
		// 400-pixel view and a 200-pixel image gives 2.
		float zoomX = zoomState.zoomIn(zoomRatio) * viewWidth / imageWidth;
		float zoomY = zoomState.zoomOut(zoomRatio) * viewHeight / imageHeight;

		// Setup source and destination rectangles.
		srcRect.left = (int) (panX * imageWidth - viewWidth / (zoomX * 2));
		srcRect.top = (int) (panY * imageHeight - viewHeight / (zoomY * 2));
		srcRect.right = (int) (srcRect.left + viewWidth / zoomX);
		srcRect.bottom = (int) (srcRect.top + viewHeight / zoomY);
		dstRect.left = 0;
		dstRect.top = 0;
		dstRect.right = viewWidth;
		dstRect.bottom = viewHeight;

		// Adjust source rectangle so that it fits within the source image.
		if (srcRect.left < 0) {
			dstRect.left += -srcRect.left * zoomX;
			srcRect.left = 0;
		}
		if (srcRect.right > imageWidth) {
			dstRect.right -= (srcRect.right - imageWidth) * zoomX;
			srcRect.right = imageWidth;
		}
		if (srcRect.top < 0) {
			dstRect.top += -srcRect.top * zoomY;
			srcRect.top = 0;
		}
		if (srcRect.bottom > imageHeight) {
			dstRect.bottom -= (srcRect.bottom - imageHeight) * zoomY;
			srcRect.bottom = imageHeight;
		}

		canvas.drawBitmap(image, srcRect, dstRect, paint);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Called on layout, because the ratio depends on the view's size as well as the image's.
		updateZoomRatio();
	}

	public void setImage(Bitmap bitmap) {
		this.image = bitmap;
		updateZoomRatio();
		invalidate();
	}

	public void setZoomState(ZoomState state) {
		// Detaches from the previous state, so its changes no longer cause redraws of this view.
		if (zoomState != null) {
			zoomState.deleteObserver(this);
		}
		zoomState = state;
		zoomState.addObserver(this);
		invalidate();
	}

	@Override
	public void update(Observable observable, Object data) {
		// Any notification from the ZoomState just schedules a redraw; onDraw reads the new values
		// itself.
		invalidate();
	}

}
