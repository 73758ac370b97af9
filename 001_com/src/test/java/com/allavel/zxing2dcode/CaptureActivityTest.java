package com.allavel.zxing2dcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.allavel.AppResources;
import com.allavel.zxing2dcode.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The scanner started by its Intent; Robolectric's camera delivers the preview frames. */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

	private CaptureActivity activity;
	private ShadowCamera camera;
	private int width;
	private int height;

	@Before
	public void openScanner() {
		LocalServer.start();
		// The beep sound plays as some short sound.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
		activity = Robolectric.buildActivity(CaptureActivity.class,
				new Intent().putExtra("username", "tester")).setup().get();
		// The preview surface comes up: the scanner opens the camera and asks for a frame.
		SurfaceView preview = activity.findViewById(AppResources.IdResource.preview_view);
		SurfaceHolder holder = preview.getHolder();
		for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		Camera device = ReflectionHelpers.getField(CameraManager.getInstance(), "camera");
		camera = shadowOf(device);
		assertTrue(camera.isPreviewing());
		Camera.Size size = device.getParameters().getPreviewSize();
		width = size.width;
		height = size.height;
	}

	/** A YUV420 (NV21) preview frame, white, with the QR code of text in its middle (none if null). */
	private byte[] frame(String text) throws Exception {
		byte[] frame = new byte[width * height * 3 / 2];
		Arrays.fill(frame, (byte) 0xff);
		Arrays.fill(frame, width * height, frame.length, (byte) 0x80);
		if (text != null) {
			int side = Math.min(width, height) / 2;
			BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
			int left = (width - side) / 2;
			int top = (height - side) / 2;
			for (int y = 0; y < side; y++) {
				for (int x = 0; x < side; x++) {
					if (code.get(x, y)) {
						frame[(top + y) * width + left + x] = 0;
					}
				}
			}
		}
		return frame;
	}

	/** Runs the main looper while the decode thread and the bind request work, until done. */
	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue(done.getAsBoolean());
	}

	private String resultText() {
		return ((TextView) activity.findViewById(AppResources.IdResource.txtResult)).getText().toString();
	}

	@Test
	public void qrCodeInPreviewFrameBindsTheDevice() throws Exception {
		camera.invokePreviewCallback(frame("KSTV-1A2B3C4D"));

		waitFor(() -> activity.isFinishing());
		assertEquals("QR_CODE云设备码:KSTV-1A2B3C4D", resultText());
		assertEquals("云设备 KSTV-1A2B3C4D 已绑定到 tester", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void frameWithoutCodeKeepsScanning() throws Exception {
		byte[] empty = frame(null);
		byte[] code = frame("KSTV-0000FFFF");
		camera.invokePreviewCallback(empty);
		assertFalse(activity.isFinishing());
		// Only a frame asked for after the empty one was read is taken.
		waitFor(() -> {
			if (!activity.isFinishing()) {
				camera.invokePreviewCallback(code);
			}
			return activity.isFinishing();
		});
		assertEquals("云设备 KSTV-0000FFFF 已绑定到 tester", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void refusedCodeShowsTheServerMessage() throws Exception {
		camera.invokePreviewCallback(frame("HELLO-1234"));

		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "无效的云设备码: HELLO-1234".equals(
						String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
		assertFalse(activity.isFinishing());
		// Cancel closes the scanner.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}
}
