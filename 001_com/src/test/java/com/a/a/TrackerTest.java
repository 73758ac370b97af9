package com.a.a;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.provider.Settings;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TrackerTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void beaconIsSentAndAFailedOneIsKeptForRetry() throws Exception {
		LocalServer.start();
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
		String served = "http://mon.adtrack.example/imp?ad=1&o=tail";
		String unreachable = "http://down.adtrack.example/imp?ad=2";

		Tracker.track(app, served);
		Tracker.track(app, unreachable);
		idleMonitorThread();

		assertEquals(0, recordsOf(served).size());
		List<MonitorRecord> kept = recordsOf(unreachable);
		assertEquals(1, kept.size());
		assertEquals(1, kept.get(0).getTimes());

		Tracker.dispatchPending(app);
		idleMonitorThread();

		kept = recordsOf(unreachable);
		assertEquals(1, kept.size());
		assertEquals(2, kept.get(0).getTimes());
		RecordStore.getInstance(app).updateRecord(kept.get(0), true);
	}

	private List<MonitorRecord> recordsOf(String url) {
		List<MonitorRecord> found = new ArrayList<MonitorRecord>();
		for (MonitorRecord r : RecordStore.getInstance(app).getRecords()) {
			if (url.equals(r.getUrl())) {
				found.add(r);
			}
		}
		return found;
	}

	/** Waits until the beacon thread has sent what was posted to it. */
	private static void idleMonitorThread() throws Exception {
		Field field = Tracker.class.getDeclaredField("handler");
		field.setAccessible(true);
		shadowOf(((Handler) field.get(null)).getLooper()).idle();
	}
}
