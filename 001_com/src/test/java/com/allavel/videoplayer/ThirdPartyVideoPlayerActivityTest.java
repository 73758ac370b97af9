package com.allavel.videoplayer;

import static com.allavel.videoplayer.PlayerTestSupport.MEDIA;
import static com.allavel.videoplayer.PlayerTestSupport.list;
import static com.allavel.videoplayer.PlayerTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.allavel.AppResources.IdResource;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Hands each section to an external player, counting down between sections. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyVideoPlayerActivityTest {

	@Test
	public void handsTheSectionsOneAfterAnotherToTheExternalPlayer() throws Exception {
		LocalServer.start();
		String part1 = MEDIA + "mv1003/1.mp4";
		String part2 = MEDIA + "mv1003/2.mp4";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThirdPartyVideoPlayerActivity.class);
		intent.putStringArrayListExtra("urls", list(part1, part2));
		ThirdPartyVideoPlayerActivity activity = Robolectric.buildActivity(ThirdPartyVideoPlayerActivity.class, intent)
				.setup().get();
		assertEquals("第1节/共2节", ((TextView) activity.findViewById(IdResource.sectioninfo_label)).getText().toString());

		waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
		ShadowActivity.IntentForResult first = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_VIEW, first.intent.getAction());
		assertEquals(part1, first.intent.getDataString());
		assertEquals("video/*", first.intent.getType());

		// the external player returns: after the countdown the next section is handed over
		shadowOf(activity).receiveResult(first.intent, Activity.RESULT_OK, null);
		waitFor(() -> "3".equals(((TextView) activity.findViewById(IdResource.countdown_label)).getText().toString()));
		assertEquals("第2节/共2节", ((TextView) activity.findViewById(IdResource.sectioninfo_label)).getText().toString());
		waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
		ShadowActivity.IntentForResult second = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(part2, second.intent.getDataString());

		shadowOf(activity).receiveResult(second.intent, Activity.RESULT_OK, null);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aVolumeKeyDuringTheCountdownKeepsThePlaylistGoing() throws Exception {
		LocalServer.start();
		String part2 = MEDIA + "mv1003/2.mp4";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThirdPartyVideoPlayerActivity.class);
		intent.putStringArrayListExtra("urls", list(MEDIA + "mv1003/1.mp4", part2));
		ThirdPartyVideoPlayerActivity activity = Robolectric.buildActivity(ThirdPartyVideoPlayerActivity.class, intent)
				.setup().get();
		waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
		ShadowActivity.IntentForResult first = shadowOf(activity).getNextStartedActivityForResult();
		shadowOf(activity).receiveResult(first.intent, Activity.RESULT_OK, null);

		// the user turns the volume up while waiting for the next section
		activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
		assertEquals(part2, shadowOf(activity).getNextStartedActivityForResult().intent.getDataString());
		assertFalse(activity.isFinishing());
	}
}
