package com.allavel.zxing2dcode.decoding;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.allavel.AppResources;
import com.allavel.zxing2dcode.CaptureActivity;
import com.allavel.zxing2dcode.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.util.Vector;

/**
 * Runs the scanner on the main thread: starts the decode thread and the preview, asks the camera
 * for one frame at a time until a frame decodes, and hands the result to the activity. The message
 * ids are the non-final AppResources ids, so they are compared with if, not switched on.
 */
public final class CaptureActivityHandler extends Handler {

	private enum State {
		PREVIEW,
		SUCCESS,
		DONE
	}

	private final CaptureActivity activity;
	private final DecodeThread decodeThread;
	private State state;

	public CaptureActivityHandler(CaptureActivity activity, Vector<BarcodeFormat> decodeFormats,
			String characterSet) {
		this.activity = activity;
		decodeThread = new DecodeThread(activity, decodeFormats, characterSet,
				new ViewfinderResultPointCallback(activity.getViewfinderView()));
		decodeThread.start();
		state = State.SUCCESS;
		CameraManager.getInstance().startPreview();
		restartPreviewAndDecode();
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what == AppResources.IdResource.auto_focus) {
			// Focuses again for as long as the scanner is looking for a code.
			if (state == State.PREVIEW) {
				CameraManager.getInstance().requestAutoFocus(this, AppResources.IdResource.auto_focus);
			}
		} else if (message.what == AppResources.IdResource.restart_preview) {
			restartPreviewAndDecode();
		} else if (message.what == AppResources.IdResource.decode_succeeded) {
			state = State.SUCCESS;
			Bundle bundle = message.getData();
			Bitmap barcode = bundle == null ? null
					: (Bitmap) bundle.getParcelable(DecodeHandler.BARCODE_BITMAP);
			activity.handleDecode((Result) message.obj, barcode);
		} else if (message.what == AppResources.IdResource.decode_failed) {
			// No code in this frame: the next frame is decoded.
			state = State.PREVIEW;
			CameraManager.getInstance().requestPreviewFrame(decodeThread.getHandler(),
					AppResources.IdResource.decode);
		}
	}

	/** Stops the preview and the decode thread; no more results reach the activity. */
	public void quit() {
		state = State.DONE;
		CameraManager.getInstance().stopPreview();
		Message quit = Message.obtain(decodeThread.getHandler(), AppResources.IdResource.quit);
		quit.sendToTarget();
		try {
			decodeThread.join();
		} catch (InterruptedException e) {
		}
		removeMessages(AppResources.IdResource.decode_succeeded);
		removeMessages(AppResources.IdResource.decode_failed);
	}

	private void restartPreviewAndDecode() {
		if (state == State.SUCCESS) {
			state = State.PREVIEW;
			CameraManager.getInstance().requestPreviewFrame(decodeThread.getHandler(),
					AppResources.IdResource.decode);
			CameraManager.getInstance().requestAutoFocus(this, AppResources.IdResource.auto_focus);
			activity.drawViewfinder();
		}
	}
}
