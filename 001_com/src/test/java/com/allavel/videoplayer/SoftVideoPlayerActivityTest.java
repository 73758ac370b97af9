package com.allavel.videoplayer;

import static com.allavel.videoplayer.PlayerTestSupport.MEDIA;
import static com.allavel.videoplayer.PlayerTestSupport.PAGE;
import static com.allavel.videoplayer.PlayerTestSupport.createSurface;
import static com.allavel.videoplayer.PlayerTestSupport.list;
import static com.allavel.videoplayer.PlayerTestSupport.playUntil;
import static com.allavel.videoplayer.PlayerTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.allavel.AppResources.IdResource;
import com.allavel.common.SettingsStore;

import localserver.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/** The software-decoding player on the Vitamio stand-in, with media from the local server. */
@RunWith(RobolectricTestRunner.class)
public class SoftVideoPlayerActivityTest {
	static final String PART1 = MEDIA + "mv1003/1.mp4";
	static final String PART2 = MEDIA + "mv1003/2.mp4";

	@Before
	public void setUp() {
		LocalServer.start();
		// The first-run guide has been seen.
		SettingsStore.putDefaultString(RuntimeEnvironment.getApplication(), "videoplayer_jc", "1");
	}

	private static Intent intentFor(String... urls) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SoftVideoPlayerActivity.class);
		intent.putStringArrayListExtra("urls", list(urls));
		intent.putExtra("referer", PAGE);
		intent.putExtra("sorttype", "hot");
		intent.putExtra("aposition", 3);
		return intent;
	}

	private static boolean sectionPlaying(SoftVideoPlayerActivity activity, String subject) {
		return subject.equals(activity.subjectText.getText().toString()) && activity.videoView.isPlaying();
	}

	@Test
	public void playsTheSectionsInOrderAndEndsWithResultOk() throws Exception {
		SoftVideoPlayerActivity activity = Robolectric.buildActivity(SoftVideoPlayerActivity.class, intentFor(PART1, PART2))
				.setup().get();
		createSurface(activity.videoView);
		waitFor(() -> sectionPlaying(activity, "第1节/共2节"));
		assertEquals(0, activity.currentIndex);

		playUntil(() -> sectionPlaying(activity, "第2节/共2节"));
		assertEquals(1, activity.currentIndex);

		playUntil(() -> activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals("hot", shadowOf(activity).getResultIntent().getStringExtra("sorttype"));
		assertEquals(3, shadowOf(activity).getResultIntent().getIntExtra("position", -1));
	}

	@Test
	public void playbackPositionIsSavedAndResumedForTheVideo() throws Exception {
		ActivityController<SoftVideoPlayerActivity> first = Robolectric.buildActivity(SoftVideoPlayerActivity.class,
				intentFor(PART1, PART2)).setup();
		createSurface(first.get().videoView);
		waitFor(() -> first.get().videoView.isPlaying());
		// the chapter menu picks the second section
		shadowOf(first.get()).clickMenuItem(IdResource.menu_video_chapters);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		waitFor(() -> sectionPlaying(first.get(), "第2节/共2节"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
		first.pause().stop().destroy();

		SoftVideoPlayerActivity again = Robolectric.buildActivity(SoftVideoPlayerActivity.class, intentFor(PART1, PART2))
				.setup().get();
		createSurface(again.videoView);
		waitFor(() -> again.videoView.isPlaying());
		assertEquals(1, again.currentIndex);
		assertTrue(again.videoView.getCurrentPosition() >= 2500);
	}

	@Test
	public void switchToHardDecodeHandsThePlaylistToTheHardPlayer() throws Exception {
		SoftVideoPlayerActivity activity = Robolectric.buildActivity(SoftVideoPlayerActivity.class, intentFor(PART1, PART2))
				.setup().get();
		activity.controllerPopup.getContentView().findViewById(IdResource.videoplayer_decode_mode).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		Intent hard = shadowOf(activity).getNextStartedActivity();
		assertEquals(HardVideoPlayerActivity.class.getName(), hard.getComponent().getClassName());
		assertEquals(list(PART1, PART2), hard.getStringArrayListExtra("urls"));
		assertEquals(PAGE, hard.getStringExtra("referer"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void unplayableUrlOffersTheExternalPlayer() throws Exception {
		String missing = MEDIA + "nosuch/1.mp4";
		SoftVideoPlayerActivity activity = Robolectric.buildActivity(SoftVideoPlayerActivity.class, intentFor(missing))
				.setup().get();
		createSurface(activity.videoView);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		Intent external = shadowOf(activity).getNextStartedActivity();
		assertEquals(ThirdPartyVideoPlayerActivity.class.getName(), external.getComponent().getClassName());
		assertEquals(list(missing), external.getStringArrayListExtra("urls"));
		assertEquals(PAGE, external.getStringExtra("referer"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void dataUriWithoutPathStartsThePlayer() throws Exception {
		// the address comes as the intent data, with no "urls" list and no path after the host
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SoftVideoPlayerActivity.class);
		intent.setData(Uri.parse("http://media.videoportal.example"));
		SoftVideoPlayerActivity activity = Robolectric.buildActivity(SoftVideoPlayerActivity.class, intent).setup().get();

		assertFalse(activity.isFinishing());
		assertEquals(1, activity.playlist.size());
		assertEquals("http://media.videoportal.example", activity.playlist.getFirst().url);
	}
}
