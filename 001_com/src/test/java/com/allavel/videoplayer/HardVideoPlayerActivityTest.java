package com.allavel.videoplayer;

import static com.allavel.videoplayer.PlayerTestSupport.MEDIA;
import static com.allavel.videoplayer.PlayerTestSupport.PAGE;
import static com.allavel.videoplayer.PlayerTestSupport.createSurface;
import static com.allavel.videoplayer.PlayerTestSupport.list;
import static com.allavel.videoplayer.PlayerTestSupport.playUntil;
import static com.allavel.videoplayer.PlayerTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.allavel.AppResources.IdResource;
import com.allavel.common.SettingsStore;

import localserver.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The hardware-decoding player on the platform MediaPlayer, which Robolectric stands in for. */
@RunWith(RobolectricTestRunner.class)
public class HardVideoPlayerActivityTest {

	@Before
	public void setUp() {
		LocalServer.start();
		SettingsStore.putDefaultString(RuntimeEnvironment.getApplication(), "videoplayer_jc", "1");
		// the device's decoder: every source plays for 40 s
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(40000, 0));
	}

	@Test
	public void forwardAndRewindSeekAndTheEndReturnsResultOk() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HardVideoPlayerActivity.class);
		intent.putStringArrayListExtra("urls", list(MEDIA + "mv1002/1.mp4"));
		intent.putExtra("referer", PAGE);
		intent.putExtra("sorttype", "new");
		intent.putExtra("aposition", 5);
		HardVideoPlayerActivity activity = Robolectric.buildActivity(HardVideoPlayerActivity.class, intent).setup().get();
		createSurface(activity.videoView);
		waitFor(() -> activity.videoView.isPlaying());
		assertEquals("第1节/共1节", activity.subjectText.getText().toString());

		View controller = activity.controllerPopup.getContentView();
		controller.findViewById(IdResource.btn_forward).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.videoView.getCurrentPosition() >= 30000);
		controller.findViewById(IdResource.btn_rewind).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.videoView.getCurrentPosition() < 1000);
		assertTrue(activity.videoView.isPlaying());

		playUntil(() -> activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals("new", shadowOf(activity).getResultIntent().getStringExtra("sorttype"));
		assertEquals(5, shadowOf(activity).getResultIntent().getIntExtra("position", -1));
	}
}
