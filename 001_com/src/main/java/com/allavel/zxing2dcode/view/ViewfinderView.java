package com.allavel.zxing2dcode.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.allavel.AppResources;
import com.allavel.zxing2dcode.camera.CameraManager;
import com.google.zxing.ResultPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Laid over the camera preview: darkens everything outside the framing rectangle, and draws inside
 * it a laser line and the points the decoder has found, or the picture of the decoded code.
 */
public final class ViewfinderView extends View {

	private static final long ANIMATION_DELAY = 100L;
	private static final int OPAQUE = 0xFF;

	private final Paint paint;
	private final int maskColor;
	private final int resultColor;
	private final int frameColor;
	private final int laserColor;
	private final int possibleResultColor;
	private final int resultPointColor;
	private Bitmap resultBitmap;
	private List<ResultPoint> possibleResultPoints;
	private List<ResultPoint> lastPossibleResultPoints;
	private boolean laserBright;

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = new Paint();
		Resources resources = getResources();
		maskColor = resources.getColor(AppResources.ColorResource.viewfinder_mask);
		resultColor = resources.getColor(AppResources.ColorResource.result_view);
		frameColor = resources.getColor(AppResources.ColorResource.viewfinder_frame);
		laserColor = resources.getColor(AppResources.ColorResource.viewfinder_laser);
		possibleResultColor = resources.getColor(AppResources.ColorResource.possible_result_points);
		resultPointColor = resources.getColor(AppResources.ColorResource.result_points);
		possibleResultPoints = new ArrayList<ResultPoint>(5);
	}

	@Override
	public void onDraw(Canvas canvas) {
		CameraManager cameraManager = CameraManager.getInstance();
		Rect preview = cameraManager == null ? null : cameraManager.getFramingRect();
		if (preview == null) {
			return;
		}
		// The framing rectangle is in preview coordinates; the preview fills this view.
		float scaleX = getWidth() / (float) cameraManager.getPreviewWidth();
		float scaleY = getHeight() / (float) cameraManager.getPreviewHeight();
		Rect frame = new Rect((int) (preview.left * scaleX), (int) (preview.top * scaleY),
				(int) (preview.right * scaleX), (int) (preview.bottom * scaleY));
		int width = canvas.getWidth();
		int height = canvas.getHeight();

		paint.setColor(resultBitmap != null ? resultColor : maskColor);
		canvas.drawRect(0, 0, width, frame.top, paint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
		canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
		canvas.drawRect(0, frame.bottom + 1, width, height, paint);

		if (resultBitmap != null) {
			paint.setAlpha(OPAQUE);
			canvas.drawBitmap(resultBitmap, null, frame, paint);
			return;
		}

		paint.setColor(frameColor);
		canvas.drawRect(frame.left, frame.top, frame.right + 1, frame.top + 2, paint);
		canvas.drawRect(frame.left, frame.top + 2, frame.left + 2, frame.bottom - 1, paint);
		canvas.drawRect(frame.right - 1, frame.top, frame.right + 1, frame.bottom - 1, paint);
		canvas.drawRect(frame.left, frame.bottom - 1, frame.right + 1, frame.bottom + 1, paint);

		// A blinking red line across the middle.
		paint.setColor(laserColor);
		paint.setAlpha(laserBright ? OPAQUE : OPAQUE / 2);
		laserBright = !laserBright;
		int middle = frame.height() / 2 + frame.top;
		canvas.drawRect(frame.left + 2, middle - 1, frame.right - 1, middle + 2, paint);

		// The points are in the coordinates of the framing rectangle of the preview.
		List<ResultPoint> currentPossible;
		synchronized (this) {
			currentPossible = possibleResultPoints;
			possibleResultPoints = new ArrayList<ResultPoint>(5);
		}
		List<ResultPoint> currentLast = lastPossibleResultPoints;
		lastPossibleResultPoints = currentPossible.isEmpty() ? null : currentPossible;
		paint.setAlpha(OPAQUE);
		paint.setColor(possibleResultColor);
		for (ResultPoint point : currentPossible) {
			canvas.drawCircle(frame.left + point.getX() * scaleX, frame.top + point.getY() * scaleY, 6.0f, paint);
		}
		if (currentLast != null) {
			paint.setAlpha(OPAQUE / 2);
			paint.setColor(resultPointColor);
			for (ResultPoint point : currentLast) {
				canvas.drawCircle(frame.left + point.getX() * scaleX, frame.top + point.getY() * scaleY, 3.0f, paint);
			}
		}

		postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
	}

	/** Back to scanning: drops the picture of the last code. */
	public void drawViewfinder() {
		resultBitmap = null;
		invalidate();
	}

	/** Shows the picture of the decoded code in the framing rectangle. */
	public void drawResultBitmap(Bitmap barcode) {
		resultBitmap = barcode;
		invalidate();
	}

	/** Called from the decode thread. */
	public synchronized void addPossibleResultPoint(ResultPoint point) {
		possibleResultPoints.add(point);
	}
}
