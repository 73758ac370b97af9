package com.b.smartupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.RemoteException;

import com.b.smartupdate.aidl.UpdateCallback;
import com.b.smartupdate.aidl.UpdateServiceStub;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The smart-update SDK against the local update server and a stand-in assistant service. */
@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {

	private static final String PKG = "com.allavel.shortvideo.mv";
	private static final String SERVICE = "com.nd.android.smartupdate.aidl.UpdateService";

	private final Application app = RuntimeEnvironment.getApplication();
	private final List<String> events = Collections.synchronizedList(new ArrayList<String>());

	private final UpdateListener listener = new UpdateListener() {
		public void onStart() { events.add("start"); }
		public void onProgress(long downSize, long totalSize) { events.add("progress " + downSize + "/" + totalSize); }
		public void onSuccess() { events.add("success"); }
		public void onFailure() { events.add("failure"); }
		public void onSkip() { events.add("skip"); }
	};

	@Before
	public void channel() {
		LocalServer.start();
		UpdateManager.initChannel(app, "173");
	}

	@Test
	public void checkReportsFullIncrementalOrNoUpdate() throws Exception {
		UpdateInfo[] infos = new UpdateInfo[4];
		for (int version = 1; version <= 3; version++) {
			final int v = version;
			UpdateManager.checkUpdate(app, info -> infos[v] = info, PKG, "1.0", version);
			until("the check of version " + v, () -> infos[v] != null);
		}

		assertEquals(1, infos[1].state);
		assertEquals(2, infos[2].state);
		assertTrue(infos[2].pendingSize > 0 && infos[2].pendingSize < infos[2].totalSize);
		assertTrue(infos[2].message, infos[2].message.contains("节省"));
		assertEquals(0, infos[3].state);
		assertEquals(0, infos[1].installStatus);
	}

	@Test
	public void upgradeCurrentAppRunsThroughTheAssistantService() throws Exception {
		ComponentName assistant = new ComponentName("com.dragon.android.pandaspace", "com.nd.UpdateService");
		shadowOf(app.getPackageManager()).addServiceIfNotPresent(assistant);
		shadowOf(app.getPackageManager()).addIntentFilterForService(assistant, new IntentFilter(SERVICE));
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(SERVICE).setPackage(assistant.getPackageName()), assistant,
				new UpdateServiceStub() {
					public void startUpdate(String applicationName, UpdateCallback callback) throws RemoteException {
						callback.onSizeKnown(200);
						callback.onProgress(100, 200);
						callback.onProgress(200, 200);
						callback.onFinish();
						callback.onStart();
					}
					public android.os.IBinder asBinder() { return this; }
				});

		UpdateManager.upgradeCurrentApp(app, listener);
		until("the install", () -> events.contains("skip"));

		assertEquals("[start, progress 100/200, progress 200/200, success, skip]", events.toString());
	}

	@Test
	public void downloadApkFetchesTheAssistantAndInstallsIt() throws Exception {
		UpdateManager.downloadApk(app, PKG, listener, null);
		until("the install", () -> events.contains("skip"));

		assertEquals("start", events.get(0));
		assertTrue(events.toString(), events.containsAll(List.of("success", "skip")) && !events.contains("failure"));
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(new File(install.getData().getPath()).getName().equals("91assistant.apk"));
	}

	@Test
	public void failedAssistantDownloadIsReportedAsFailure() throws Exception {
		UpdateManager.initChannel(app, "999");
		UpdateManager.downloadApk(app, PKG, listener, null);
		until("the failure", () -> events.contains("failure"));
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(events.toString(), !events.contains("success") && !events.contains("skip"));
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	private static void until(String what, BooleanSupplier done) throws InterruptedException {
		for (int i = 0; !done.getAsBoolean(); i++) {
			assertTrue("timed out waiting for " + what, i < 300);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
	}
}
