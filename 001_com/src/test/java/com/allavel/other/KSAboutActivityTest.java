package com.allavel.other;

import static com.allavel.other.OtherTestSupport.nextScreen;
import static com.allavel.other.OtherTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.allavel.common.SettingsStore;
import com.allavel.shortvideo.mv.R;

import localserver.LocalServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The about screen: an invite code taken by the server, and recommending the app. */
@RunWith(RobolectricTestRunner.class)
public class KSAboutActivityTest {

	@Test
	public void inviteCodeIsTakenThenTheAppIsRecommended() throws Exception {
		LocalServer.start();
		KSAboutActivity about = Robolectric.buildActivity(KSAboutActivity.class, new Intent()).setup().get();
		// a friend's code, issued by the server to the inviting side
		String code = new JSONObject(OtherTestSupport.http(
				"http://w.appsite.example/ksapps/kslog/i.jsp?action=issue&appCode=" + about.getPackageName(), null)).getString("ic");

		((EditText) about.findViewById(R.id.ksapp_invitecode)).setText(code);
		about.findViewById(R.id.ksapp_invite_btn).performClick();
		until("the answer", () -> ShadowToast.shownToastCount() > 0);
		assertEquals("邀请码已生效", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, about.findViewById(R.id.ksapp_partner_layout).getVisibility());
		assertEquals(2, SettingsStore.getIntPref(about.getApplication(), "d_mobile_apps_log", "invite"));

		about.findViewById(R.id.ksapp_invite_removead_btn).performClick();
		Intent chooser = nextScreen();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		String text = send.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text, text.contains(about.getString(R.string.app_name)) && text.contains(about.getPackageName()));
	}
}
