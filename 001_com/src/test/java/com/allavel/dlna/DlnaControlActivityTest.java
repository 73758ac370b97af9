package com.allavel.dlna;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.allavel.AppResources.IdResource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.teleal.cling.controlpoint.ActionCallback;
import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.types.UDAServiceType;
import org.teleal.cling.model.types.UnsignedIntegerFourBytes;
import org.teleal.cling.standin.StandInMediaRenderer;

/**
 * The DLNA screen started by the Intent the lists' DLNA entries build, bound to KsUpnpService,
 * pushing to the stand-in TV of the UPnP stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class DlnaControlActivityTest {
	static final String FIRST = "http://media.videosite.example/mv/1-1.mp4";
	static final String SECOND = "http://media.videosite.example/mv/1-2.mp4";

	private Application app;
	private ServiceController<KsUpnpService> serviceController;
	private KsUpnpService service;

	@Before
	public void startService() {
		app = RuntimeEnvironment.getApplication();
		serviceController = Robolectric.buildService(KsUpnpService.class).create();
		service = serviceController.get();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, KsUpnpService.class), service.onBind(null));
	}

	@After
	public void stopService() {
		serviceController.destroy();
		StandInMediaRenderer.switchedOn = true;
	}

	/** As DlnaPlayThread builds it. */
	private static Intent pushIntent(String... urls) {
		return new Intent().putStringArrayListExtra("urls", new ArrayList<String>(Arrays.asList(urls)))
				.putExtra("valid", 3600).putExtra("videoType", 2).putExtra("assetName", "Song——Singer")
				.putExtra("isRealfilepath", 0).putExtra("referer", "http://www.videosite.example/mv/1.html");
	}

	private static ActivityController<DlnaControlActivity> open(Intent intent) {
		ActivityController<DlnaControlActivity> controller = Robolectric.buildActivity(DlnaControlActivity.class, intent).setup();
		shadowOf(Looper.getMainLooper()).idle();
		return controller;
	}

	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue(done.getAsBoolean());
	}

	/** The renderer's own answer to an action without arguments besides InstanceID. */
	private Object renderer(String serviceType, String action, String output) {
		ActionInvocation invocation = new ActionInvocation(
				service.getCurrentRemoteDevice().findService(new UDAServiceType(serviceType)).getAction(action));
		invocation.setInput("InstanceID", new UnsignedIntegerFourBytes(0));
		invocation.setInput("Channel", "Master");
		new ActionCallback.Default(invocation, null).run();
		return invocation.getOutput(output);
	}

	private Object transportState() {
		return renderer("AVTransport", "GetTransportInfo", "CurrentTransportState");
	}

	private static ListView rendererList(DlnaControlActivity activity) {
		return (ListView) shadowOf((AlertDialog) activity.rendererPickDialog).getView();
	}

	/** Opens the screen with the urls, picks the TV it lists and waits until the first plays. */
	private DlnaControlActivity pushAndPlay(String... urls) throws Exception {
		DlnaControlActivity activity = open(pushIntent(urls)).get();
		ListView list = rendererList(activity);
		assertEquals("Living Room TV", list.getAdapter().getItem(0).toString());
		list.performItemClick(null, 0, 0);
		waitFor(() -> "PLAYING".equals(transportState()));
		return activity;
	}

	private static String text(DlnaControlActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void pushesThePlaylistAndPlaysItOnTheChosenTv() throws Exception {
		DlnaControlActivity activity = pushAndPlay(FIRST, SECOND);

		assertEquals(FIRST, renderer("AVTransport", "GetMediaInfo", "CurrentURI"));
		assertEquals("Song——Singer[共2节]", text(activity, IdResource.video_title));
		assertEquals("Stand-in MediaRenderer[共1个设备]", text(activity, IdResource.renderer_name));
		List<Notification> notifications = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
		assertEquals(1, notifications.size());
		assertTrue((notifications.get(0).flags & Notification.FLAG_ONGOING_EVENT) != 0);
	}

	@Test
	public void aUrlWithAQueryGoesToTheTvInWellFormedMetadata() throws Exception {
		String url = FIRST + "?a=1&b=2";
		pushAndPlay(url);

		assertEquals(url, renderer("AVTransport", "GetMediaInfo", "CurrentURI"));
		String metadata = (String) renderer("AVTransport", "GetMediaInfo", "CurrentURIMetaData");
		assertTrue(metadata, metadata.contains(">" + FIRST + "?a=1&amp;b=2</res>"));
	}

	@Test
	public void pauseSeekAndVolumeReachTheTv() throws Exception {
		DlnaControlActivity activity = pushAndPlay(FIRST);
		ProgressBar volume = activity.findViewById(IdResource.dlna_volume_progress);
		waitFor(() -> volume.getProgress() == 50);

		activity.findViewById(IdResource.pause).performClick();
		waitFor(() -> "PAUSED_PLAYBACK".equals(transportState()));

		// the user drags the position to the middle of the 5-minute track
		SeekBar position = activity.findViewById(IdResource.mediacontroller_progress);
		shadowOf(position).getOnSeekBarChangeListener().onProgressChanged(position, 500, true);
		waitFor(() -> "00:02:30".equals(renderer("AVTransport", "GetPositionInfo", "RelTime")));

		volume.setProgress(30);
		shadowOf((SeekBar) volume).getOnSeekBarChangeListener().onStopTrackingTouch((SeekBar) volume);
		waitFor(() -> Integer.valueOf(30).equals(renderer("RenderingControl", "GetVolume", "CurrentVolume")));
		// mute, then sound on again at the level set before
		activity.findViewById(IdResource.dlna_volumeSound_iv).performClick();
		waitFor(() -> Integer.valueOf(0).equals(renderer("RenderingControl", "GetVolume", "CurrentVolume")));
		activity.findViewById(IdResource.dlna_volumeSound_iv).performClick();
		waitFor(() -> Integer.valueOf(30).equals(renderer("RenderingControl", "GetVolume", "CurrentVolume")));
	}

	@Test
	public void nextPlaysTheNextItemAndTheServiceKeepsThePlaylist() throws Exception {
		ActivityController<DlnaControlActivity> first = open(pushIntent(FIRST, SECOND));
		rendererList(first.get()).performItemClick(null, 0, 0);
		waitFor(() -> "PLAYING".equals(transportState()));

		first.get().findViewById(IdResource.next).performClick();
		waitFor(() -> SECOND.equals(renderer("AVTransport", "GetMediaInfo", "CurrentURI")) && "PLAYING".equals(transportState()));
		assertEquals(1, service.getCurrentItemIndex());

		// the screen is left, then opened again from the notification (no urls)
		first.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idle();
		DlnaControlActivity again = open(new Intent()).get();
		assertEquals(2, again.playList.size());
		assertEquals(SECOND, again.playList.get(1).url);
		assertNull(again.rendererPickDialog);
		assertTrue(again.controllerView.isShowing());
		assertTrue(text(again, IdResource.renderer_name).startsWith("Stand-in MediaRenderer"));
	}

	@Test
	public void noTvOnTheNetworkListsNothingAndPushesNothing() throws Exception {
		StandInMediaRenderer.switchedOn = false;

		DlnaControlActivity activity = open(pushIntent(FIRST)).get();

		assertEquals(0, rendererList(activity).getAdapter().getCount());
		assertEquals("暂无", text(activity, IdResource.renderer_name));
		assertNull(service.getCurrentRemoteDevice());
		assertEquals(0, shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().size());
	}
}
