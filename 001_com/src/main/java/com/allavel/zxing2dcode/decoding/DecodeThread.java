/*
 * Runs decoding on its own Looper thread. The constructor turns the requested formats, character
 * set and result point callback into ZXing hints. run() creates a DecodeHandler with those hints,
 * and getHandler() waits on a latch until that handler exists, so the thread must be started
 * before getHandler is called.
 */
package com.allavel.zxing2dcode.decoding;

import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ResultPointCallback;
import com.allavel.zxing2dcode.CaptureActivity;

import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

final class DecodeThread extends Thread {
	private final CaptureActivity activity;
	private final Hashtable<DecodeHintType, Object> hints;
	private Handler handler;
	private final CountDownLatch latch;

	DecodeThread(CaptureActivity activity, Vector<BarcodeFormat> decodeFormats,
			String characterSet, ResultPointCallback resultPointCallback) {

		this.activity = activity;
		latch = new CountDownLatch(1);

		hints = new Hashtable<DecodeHintType, Object>(3);

		// With no formats given, the default is the nine one-dimensional formats plus QR Code and
		// Data Matrix, 11 in all, copied into a new vector.
		if (decodeFormats == null || decodeFormats.isEmpty()) {
			decodeFormats = new Vector<BarcodeFormat>();
			decodeFormats.addAll(DecodeFormats.ONE_D_FORMATS);
			decodeFormats.addAll(DecodeFormats.QR_CODE_FORMATS);
			decodeFormats.addAll(DecodeFormats.DATA_MATRIX_FORMATS);

		}
		hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);

		if (characterSet != null) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}

		// Hashtable rejects null values, so resultPointCallback must not be null.
		hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, resultPointCallback);
	}

	Handler getHandler() {
		try {
			// If interrupted while waiting, the call returns the field as it is, possibly still
			// null.
			latch.await();
		} catch (InterruptedException ie) {
		}
		return handler;
	}

	@Override
	public void run() {
		Looper.prepare();
		handler = new DecodeHandler(activity, hints);
		// Counting down only after the handler is assigned means waiting callers see a non-null
		// handler.
		latch.countDown();
		Looper.loop();
	}

}
