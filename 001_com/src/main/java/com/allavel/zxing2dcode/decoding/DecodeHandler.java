package com.allavel.zxing2dcode.decoding;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.allavel.AppResources;
import com.allavel.zxing2dcode.CaptureActivity;
import com.allavel.zxing2dcode.camera.CameraManager;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Hashtable;

/**
 * Decodes preview frames on the decode thread and reports each to the activity's handler as
 * decode_succeeded (with the result and a small grey picture of the frame) or decode_failed.
 */
final class DecodeHandler extends Handler {

	static final String BARCODE_BITMAP = "barcode_bitmap";

	private final CaptureActivity activity;
	private final MultiFormatReader multiFormatReader;

	DecodeHandler(CaptureActivity activity, Hashtable<DecodeHintType, Object> hints) {
		multiFormatReader = new MultiFormatReader();
		multiFormatReader.setHints(hints);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what == AppResources.IdResource.decode) {
			decode((byte[]) message.obj, message.arg1, message.arg2);
		} else if (message.what == AppResources.IdResource.quit) {
			Looper.myLooper().quit();
		}
	}

	private void decode(byte[] data, int width, int height) {
		Result rawResult = null;
		PlanarYUVLuminanceSource source = CameraManager.getInstance().buildLuminanceSource(data, width, height);
		BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
		try {
			rawResult = multiFormatReader.decodeWithState(bitmap);
		} catch (ReaderException re) {
			// No code found in this frame.
		} finally {
			multiFormatReader.reset();
		}

		Handler handler = activity.getHandler();
		if (handler == null) {
			return;
		}
		if (rawResult != null) {
			Message message = Message.obtain(handler, AppResources.IdResource.decode_succeeded, rawResult);
			Bundle bundle = new Bundle();
			int[] pixels = source.renderThumbnail();
			bundle.putParcelable(BARCODE_BITMAP, Bitmap.createBitmap(pixels,
					source.getThumbnailWidth(), source.getThumbnailHeight(), Bitmap.Config.ARGB_8888));
			message.setData(bundle);
			message.sendToTarget();
		} else {
			Message.obtain(handler, AppResources.IdResource.decode_failed).sendToTarget();
		}
	}
}
