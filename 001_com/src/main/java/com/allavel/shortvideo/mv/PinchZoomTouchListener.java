package com.allavel.shortvideo.mv;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener on a view: one finger pans the ZoomState, two fingers pinch-zoom it. It always
 * consumes the event.
 */
public final class PinchZoomTouchListener implements View.OnTouchListener {

	public enum TouchMode {
		PAN, ZOOM
	}

	private TouchMode mode = TouchMode.PAN;

	private float lastX;
	private float lastY;
	private float pinchDistance;

	public void setViewport(ZoomState viewport) {
		this.viewport = viewport;
	}

	private ZoomState viewport;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int pointerCount = event.getPointerCount();
		int action = event.getAction();
		float x;
		float y;
		float newDistance;
		float zoom;
		float deltaX;
		float deltaY;

		// Pan deltas are fractions of the view size; for example, moving 50 px on a 500 px wide
		// view shifts X by 0.1.
		if (pointerCount == 1) { // panning
			x = event.getX();
			y = event.getY();
			switch (action) {
			// Starts a new pan action
			case MotionEvent.ACTION_DOWN:
				lastX = x;
				lastY = y;
				break;
			// Continues a pan action currently in progress
			case MotionEvent.ACTION_MOVE:
				// Calculate the distance moved
				deltaX = (x - lastX) / v.getWidth();
				deltaY = (y - lastY) / v.getHeight();

				// Set the pan position to be relative to the current zoom
				viewport.setX(viewport.getX() - deltaX);
				viewport.setY(viewport.getY() - deltaY);
				viewport.notifyObservers();

				// Remember this point
				lastX = x;
				lastY = y;
				break;

			}
		}
		// Distance is the Euclidean gap between the two pointers; for example, dx 30 and dy 40
		// give 50.
		if (pointerCount == 2) { // zooming
			// Get the distance between the two points
			newDistance = (float) Math.pow(

					Math.pow(

					event.getX(0)
							- event.getX(1), 2)

							+ Math.pow(event.getY(0)
									- event.getY(1), 2),
					0.5);

			// getAction() is compared without masking, so the pointer-index bits in the action
			// must match these constants exactly.
			switch (action) {
			// Starts a pinch zoom action

			case MotionEvent.ACTION_POINTER_DOWN:
			case MotionEvent.ACTION_POINTER_2_DOWN:
				pinchDistance = newDistance;
				break;
			// Second finger up, remember existing position
			case MotionEvent.ACTION_POINTER_2_UP:
				// When a finger lifts, the other finger's position becomes the pan anchor, so a
				// later one-finger move does not jump.
				lastX = event.getX(0);
				lastY = event.getY(0);
				break;
			// First finger up, remember existing position
			case MotionEvent.ACTION_POINTER_1_UP:
				lastX = event.getX(1);
				lastY = event.getY(1);
				break;
			// Continues a pinch zoom action currently in progress
			case MotionEvent.ACTION_MOVE:
				float gap = newDistance - pinchDistance;
				// The zoom factor is 5 raised to the relative gap; for example, going from 100 to
				// 150 px gives 5^0.5, about 2.24. A pinchDistance of 0 would divide by zero.
				zoom = (float) Math.pow(5, (gap / pinchDistance));

				Log.d("Gap", String.valueOf((float) Math.pow(20, (gap / pinchDistance))));

				viewport.setZoom(viewport.getZoom() * zoom);
				viewport.notifyObservers();

				// The distance is reset after each step, so zoom builds up frame by frame instead
				// of from the start of the pinch.
				pinchDistance = newDistance;

				break;

			}
		}
		return true;

	}
}
