package com.allavel.videoplayer;

import static com.allavel.videoplayer.PlayerTestSupport.MEDIA;
import static com.allavel.videoplayer.PlayerTestSupport.createSurface;
import static com.allavel.videoplayer.PlayerTestSupport.list;
import static com.allavel.videoplayer.PlayerTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.allavel.AppResources.IdResource;
import com.allavel.common.SettingsStore;
import com.allavel.common.model.EpisodeInfo;

import localserver.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** Live TV inside the software-decoding player: channels, sources and the play-count report. */
@RunWith(RobolectricTestRunner.class)
public class LiveTvTest {
	static final String LOW = MEDIA + "mv1001/1.mp4";
	static final String HIGH = MEDIA + "mv1002/1.mp4";

	@Before
	public void setUp() {
		LocalServer.start();
		SettingsStore.putDefaultString(RuntimeEnvironment.getApplication(), "videoplayer_jc", "1");
	}

	/** A source as the players keep it (see ChannelSwitchTask). */
	private static EpisodeInfo source(String playUrl, int width, int height, int bitrate) {
		EpisodeInfo info = new EpisodeInfo();
		info.setTitle(playUrl);
		info.setEpisodeNumber(width);
		info.setPlayCount(height);
		info.setBitrate(bitrate);
		info.setUrl("mp4");
		info.setSortOrder(0);
		return info;
	}

	@Test
	public void switchesChannelAndSourceAndReportsThePlay() throws Exception {
		ArrayList<EpisodeInfo> sources = new ArrayList<EpisodeInfo>();
		sources.add(source(HIGH, 1280, 720, 1200));
		sources.add(source(LOW, 640, 360, 400));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SoftVideoPlayerActivity.class);
		intent.putStringArrayListExtra("urls", list(HIGH));
		intent.putExtra("isLive", true);
		intent.putExtra("tvcode", "live01");
		intent.putExtra("assetName", "示例新闻台");
		intent.putExtra("playurlinfos", sources);
		SoftVideoPlayerActivity activity = Robolectric.buildActivity(SoftVideoPlayerActivity.class, intent).setup().get();
		createSurface(activity.videoView);
		waitFor(() -> activity.videoView.isPlaying());
		// the start of the play was reported and the server handed back its token
		waitFor(() -> activity.lastUrl != null && activity.lastUrl.length() == 32);

		// change source: the chooser lists both sources, the other one is played
		View controller = activity.controllerPopup.getContentView();
		assertEquals(View.VISIBLE, controller.findViewById(IdResource.liveshow_change_resource).getVisibility());
		controller.findViewById(IdResource.liveshow_change_resource).performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals(LOW, activity.playlist.getFirst().url);
		waitFor(() -> activity.videoView.isPlaying());

		// next channel: its sources are fetched and the best one is started as a live play
		waitFor(() -> activity.liveshowList != null);
		controller.findViewById(IdResource.btn_next).performClick();
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(SoftVideoPlayerActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("live02", next.getStringExtra("tvcode"));
		assertEquals("示例音乐台", next.getStringExtra("assetName"));
		assertEquals(list(MEDIA + "mv1003/2.mp4"), next.getStringArrayListExtra("urls"));
		assertTrue(next.getBooleanExtra("isLive", false));
		assertEquals(2, ((ArrayList<?>) next.getSerializableExtra("playurlinfos")).size());
	}

	@Test
	public void feedPlayerSwitchesToThePreviousChannel() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), KanbaVideoPlayerActivity.class);
		intent.putStringArrayListExtra("urls", list(MEDIA + "mv1003/2.mp4"));
		intent.putExtra("isLive", true);
		intent.putExtra("tvcode", "live02");
		KanbaVideoPlayerActivity activity = Robolectric.buildActivity(KanbaVideoPlayerActivity.class, intent).setup().get();
		waitFor(() -> activity.liveshowList != null && activity.reportExtra != null && activity.reportExtra.length() == 32);

		activity.controllerPopup.getContentView().findViewById(IdResource.btn_prev).performClick();
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent previous = shadowOf(activity).getNextStartedActivity();
		assertEquals(SoftVideoPlayerActivity.class.getName(), previous.getComponent().getClassName());
		assertEquals("live01", previous.getStringExtra("tvcode"));
		assertEquals(list(HIGH), previous.getStringArrayListExtra("urls"));
		assertEquals(2, activity.qualityLabels.length);
	}

	@Test
	public void feedPlayerOnAChannelOutsideTheListHasNoPreviousChannel() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), KanbaVideoPlayerActivity.class);
		intent.putStringArrayListExtra("urls", list(MEDIA + "mv1003/2.mp4"));
		intent.putExtra("isLive", true);
		intent.putExtra("tvcode", "live99");
		KanbaVideoPlayerActivity activity = Robolectric.buildActivity(KanbaVideoPlayerActivity.class, intent).setup().get();
		waitFor(() -> activity.liveshowList != null);
		assertFalse(activity.liveshowList.contains("live99"));

		activity.controllerPopup.getContentView().findViewById(IdResource.btn_prev).performClick();
		waitFor(() -> "已经是第一个频道了".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(activity).peekNextStartedActivity());
		assertFalse(activity.isFinishing());
	}
}
