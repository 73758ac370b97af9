package com.allavel.videoplayer;

import static com.allavel.videoplayer.PlayerTestSupport.MEDIA;
import static com.allavel.videoplayer.PlayerTestSupport.PAGE;
import static com.allavel.videoplayer.PlayerTestSupport.createSurface;
import static com.allavel.videoplayer.PlayerTestSupport.list;
import static com.allavel.videoplayer.PlayerTestSupport.playUntil;
import static com.allavel.videoplayer.PlayerTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import localserver.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/** The older hardware-decoding player and its local proxy. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {

	@Before
	public void setUp() {
		LocalServer.start();
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(4000, 0));
	}

	@Test
	public void playsTheChaptersThroughAndItsProxyRelaysRequests() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class);
		intent.putStringArrayListExtra("urls", list(MEDIA + "mv1003/1.mp4", MEDIA + "mv1003/2.mp4"));
		intent.putExtra("referer", PAGE);
		VideoPlayerActivity activity = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
		createSurface(activity.videoView);
		waitFor(() -> activity.videoView.isPlaying());
		assertEquals(0, activity.chapterIndex);

		try (Socket socket = new Socket("127.0.0.1", 8070)) {
			OutputStream out = socket.getOutputStream();
			out.write(("GET " + MEDIA + "mv1003/1.mp4 HTTP/1.1\r\nHost: media.videoportal.example\r\nRange: bytes=100-\r\n\r\n")
					.getBytes(StandardCharsets.ISO_8859_1));
			out.flush();
			String status = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1)).readLine();
			assertEquals("HTTP/1.1 206 Partial Content", status);
		}

		playUntil(() -> activity.chapterIndex == 1 && activity.videoView.isPlaying());
		playUntil(() -> activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
	}

	@Test
	public void aChapterWhoseServerCannotBeReachedIsStillHandedToThePlayer() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class);
		intent.putStringArrayListExtra("urls", list("http://media.videoportal.example:9/media/mv1003/1.mp4"));
		VideoPlayerActivity activity = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
		waitFor(() -> activity.subjectView.getText().toString().startsWith("第1节/共1节"));
	}
}
