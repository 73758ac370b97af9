package com.jalvatia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Looper;

import com.jalvatia.exception.PBException;
import com.jalvatia.listener.AdListener;

import java.util.Collections;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;

/**
 * What the JalvaTia tests share: an activity on top of its task (the views request ads only for
 * the top activity), waiting for the request threads, and a listener that counts the events.
 */
public final class AdTestSupport {

	private AdTestSupport() {
	}

	public static Activity startTopActivity() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = activity.getComponentName();
		shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE))
				.setTasks(Collections.singletonList(task));
		return activity;
	}

	/** Runs the main looper until the condition holds (10 s at most). */
	public static void waitUntil(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		shadowOf(Looper.getMainLooper()).idle();
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	public static class RecordingListener implements AdListener {
		public volatile int received;
		public volatile int presented;
		public volatile int dismissed;
		public volatile PBException failure;

		@Override
		public void onReceiveAd() {
			received++;
		}

		@Override
		public void onFailedToReceiveAd(PBException exception) {
			failure = exception;
		}

		@Override
		public void onPresentScreen() {
			presented++;
		}

		@Override
		public void onDismissScreen() {
			dismissed++;
		}

		@Override
		public void onTouched() {
		}
	}
}
