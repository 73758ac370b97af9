package com.allavel.videoplayer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.shadows.ShadowSurfaceView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/** What the player tests share: the media of the local server, waiting, and the surface. */
final class PlayerTestSupport {
	static final String MEDIA = "http://media.videoportal.example/media/";
	static final String PAGE = "http://m.mvsite-c.example/play/mv1003.html";

	private PlayerTestSupport() {
	}

	static ArrayList<String> list(String... items) {
		return new ArrayList<String>(Arrays.asList(items));
	}

	/** Runs the main looper until the condition holds; the players work on threads and the network. */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			Thread.sleep(20);
		}
	}

	/** Lets the clock run in steps of 250 ms until the condition holds, as playback time passes. */
	static void playUntil(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
			Thread.sleep(5);
		}
	}

	/** The window gives the video view its surface, as the device does once it is laid out. */
	static void createSurface(SurfaceView view) {
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : new ArrayList<SurfaceHolder.Callback>(holder.getCallbacks())) {
			callback.surfaceCreated(holder);
		}
	}
}
