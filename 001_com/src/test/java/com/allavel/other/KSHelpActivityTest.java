package com.allavel.other;

import static com.allavel.other.OtherTestSupport.nextScreen;
import static com.allavel.other.OtherTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.allavel.ksfamily.KSAppInfo;
import com.allavel.shortvideo.mv.R;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The help screen: the app, each server's state, and the way to the feedback form. */
@RunWith(RobolectricTestRunner.class)
public class KSHelpActivityTest {

	@Test
	public void detectShowsEachServersStateThenFeedbackOpens() {
		LocalServer.start();
		// the help screen is the first tab of the help tabs, the about screen the second
		KSHelpTabActivity tabs = Robolectric.buildActivity(KSHelpTabActivity.class, new Intent()).setup().get();
		Intent helpTab = shadowOf(shadowOf(tabs.getTabHost()).getSpecByTag("help")).getContentAsIntent();
		assertEquals(KSAboutActivity.class.getName(),
				shadowOf(shadowOf(tabs.getTabHost()).getSpecByTag("about")).getContentAsIntent().getComponent().getClassName());
		KSHelpActivity help = Robolectric.buildActivity(KSHelpActivity.class, helpTab).setup().get();
		assertEquals(help.getString(R.string.app_name), ((TextView) help.findViewById(R.id.ksapp_name)).getText().toString());
		assertEquals("1.0", ((TextView) help.findViewById(R.id.ksapp_versionname)).getText().toString());

		help.findViewById(R.id.ksapp_detectione_btn).performClick();
		View rows = help.dialogView;
		until("every server's state", () -> rows.findViewById(R.id.state_service5).getVisibility() == View.VISIBLE);
		// the page server answers; the sixth service line has no server
		assertEquals("连接正常", ((TextView) rows.findViewById(R.id.state_serviceconfig)).getText().toString());
		assertEquals("连接正常", ((TextView) rows.findViewById(R.id.state_url)).getText().toString());
		assertEquals("连接失败", ((TextView) rows.findViewById(R.id.state_service5)).getText().toString());
		assertEquals(View.GONE, rows.findViewById(R.id.bar_service5).getVisibility());

		help.findViewById(R.id.ksapp_opinionfeed_btn).performClick();
		Intent feedback = nextScreen();
		assertEquals(KSUserOpinionFeedActivity.class.getName(), feedback.getComponent().getClassName());
		assertEquals(help.getPackageName(), ((KSAppInfo) feedback.getSerializableExtra("ksAppInfo")).getPackageName());
	}
}
