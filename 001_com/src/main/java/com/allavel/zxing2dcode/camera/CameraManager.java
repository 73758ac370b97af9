package com.allavel.zxing2dcode.camera;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;

/**
 * Drives the device camera for the scanner: opens it onto the preview surface, starts and stops the
 * preview, hands single preview frames and autofocus results to a handler, and cuts the framing
 * rectangle out of a frame for the decoder.
 */
public final class CameraManager {

	private static CameraManager cameraManager;

	private final PreviewFrameCallback previewCallback;
	private final FocusCallback autoFocusCallback;
	private Camera camera;
	private int previewWidth;
	private int previewHeight;
	private Rect framingRect;
	private boolean previewing;

	/** Creates the single instance; later calls keep the first one. */
	public static void initialize(Context context) {
		if (cameraManager == null) {
			cameraManager = new CameraManager();
		}
	}

	public static CameraManager getInstance() {
		return cameraManager;
	}

	private CameraManager() {
		previewCallback = new PreviewFrameCallback();
		autoFocusCallback = new FocusCallback();
	}

	/**
	 * Opens the camera and shows its preview on the given surface; the preview size is the one the
	 * camera reports.
	 */
	public void openDriver(SurfaceHolder holder) throws IOException {
		if (camera == null) {
			camera = Camera.open();
			if (camera == null) {
				throw new IOException("no camera");
			}
			camera.setPreviewDisplay(holder);
			Camera.Size size = camera.getParameters().getPreviewSize();
			previewWidth = size.width;
			previewHeight = size.height;
			framingRect = null;
		}
	}

	public void closeDriver() {
		if (camera != null) {
			camera.release();
			camera = null;
			previewing = false;
		}
	}

	public void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	public void stopPreview() {
		if (camera != null && previewing) {
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			previewCallback.setHandler(null, 0);
			autoFocusCallback.setHandler(null, 0);
			previewing = false;
		}
	}

	/** The next preview frame goes to the handler as message what (obj the data, arg1/arg2 its size). */
	public void requestPreviewFrame(Handler handler, int what) {
		if (camera != null && previewing) {
			previewCallback.setHandler(handler, what);
			previewCallback.setSize(previewWidth, previewHeight);
			camera.setOneShotPreviewCallback(previewCallback);
		}
	}

	/** Focuses once; the handler gets message what when the camera has done. */
	public void requestAutoFocus(Handler handler, int what) {
		if (camera != null && previewing) {
			autoFocusCallback.setHandler(handler, what);
			camera.autoFocus(autoFocusCallback);
		}
	}

	/**
	 * The square in the middle of the preview, three quarters of its shorter side, in which codes
	 * are read; in preview coordinates.
	 */
	public Rect getFramingRect() {
		if (framingRect == null && previewWidth > 0) {
			int side = Math.min(previewWidth, previewHeight) * 3 / 4;
			int left = (previewWidth - side) / 2;
			int top = (previewHeight - side) / 2;
			framingRect = new Rect(left, top, left + side, top + side);
		}
		return framingRect;
	}

	public int getPreviewWidth() {
		return previewWidth;
	}

	public int getPreviewHeight() {
		return previewHeight;
	}

	/** The luminance (Y plane) of the framing rectangle of a YUV420 preview frame. */
	public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
		Rect rect = getFramingRect();
		return new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top,
				rect.width(), rect.height(), false);
	}
}
