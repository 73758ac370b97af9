package com.allavel.videoplayer;

import static com.allavel.videoplayer.PlayerTestSupport.MEDIA;
import static com.allavel.videoplayer.PlayerTestSupport.PAGE;
import static com.allavel.videoplayer.PlayerTestSupport.createSurface;
import static com.allavel.videoplayer.PlayerTestSupport.list;
import static com.allavel.videoplayer.PlayerTestSupport.playUntil;
import static com.allavel.videoplayer.PlayerTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.allavel.common.SettingsStore;
import com.allavel.common.model.ContentInfo;

import localserver.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;

/** The feed player: after the sections of one video it resolves and plays the next video. */
@RunWith(RobolectricTestRunner.class)
public class KanbaVideoPlayerActivityTest {
	static final String NEXT_PAGE = "http://v.mvsite-a.example/show/mv1001.html";

	@Before
	public void setUp() {
		LocalServer.start();
		SettingsStore.putDefaultString(RuntimeEnvironment.getApplication(), "videoplayer_jc", "1");
	}

	/** A feed entry; ContentInfo has no setters, the feed fills its fields. */
	private static ContentInfo entry(String title, String videoUrl) throws Exception {
		ContentInfo info = new ContentInfo();
		for (String[] f : new String[][] { { "title", title }, { "videoUrl", videoUrl } }) {
			Field field = ContentInfo.class.getDeclaredField(f[0]);
			field.setAccessible(true);
			field.set(info, f[1]);
		}
		return info;
	}

	@Test
	public void resolvesAndPlaysTheNextVideoOfTheFeed() throws Exception {
		ArrayList<ContentInfo> feed = new ArrayList<ContentInfo>();
		feed.add(entry("风的方向", PAGE));
		feed.add(entry("雨后的街", NEXT_PAGE));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), KanbaVideoPlayerActivity.class);
		intent.putStringArrayListExtra("urls", list(MEDIA + "mv1003/1.mp4"));
		intent.putExtra("referer", PAGE);
		intent.putExtra("playVideoList", feed);
		intent.putExtra("selectedPosition", "0");
		KanbaVideoPlayerActivity activity = Robolectric.buildActivity(KanbaVideoPlayerActivity.class, intent).setup().get();
		createSurface(activity.videoView);
		waitFor(() -> activity.videoView.isPlaying());

		playUntil(() -> "雨后的街".equals(activity.assetName) && activity.videoView.isPlaying());
		assertEquals(1, activity.selectedPosition);
		assertTrue(activity.playItems.getFirst().url.startsWith(MEDIA + "mv1001/1.mp4"));
		assertEquals(NEXT_PAGE, activity.playItems.getFirst().referer);

		// the last video of the feed closes the player when it ends
		playUntil(() -> activity.isFinishing());
	}
}
