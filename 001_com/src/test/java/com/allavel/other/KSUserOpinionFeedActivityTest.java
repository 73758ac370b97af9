package com.allavel.other;

import static com.allavel.other.OtherTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.allavel.ksfamily.KSAppInfo;
import com.allavel.shortvideo.mv.R;

import localserver.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The feedback form: sent when it is right, refused with a message per bad field. */
@RunWith(RobolectricTestRunner.class)
public class KSUserOpinionFeedActivityTest {

	private KSUserOpinionFeedActivity form;

	@Before
	public void open() {
		LocalServer.start();
		KSAppInfo app = new KSAppInfo();
		app.setAppName("MV");
		app.setPackageName("com.allavel.shortvideo.mv");
		app.setVersionName("1.0");
		form = Robolectric.buildActivity(KSUserOpinionFeedActivity.class,
				new Intent().putExtra("ksAppInfo", app)).setup().get();
	}

	private void fill(String content, String phone, String email) {
		((EditText) form.findViewById(R.id.opinion_input)).setText(content);
		((EditText) form.findViewById(R.id.telephone_number)).setText(phone);
		((EditText) form.findViewById(R.id.internet_email)).setText(email);
		form.findViewById(R.id.submit_btn).performClick();
	}

	@Test
	public void feedbackIsSentToTheServer() {
		form.findViewById(R.id.contentdemands).performClick();
		assertEquals(2, form.complaintType);
		fill("希望多一些现场版的MV", "13812345678", "fan@example.com");
		until("the answer", () -> ShadowToast.shownToastCount() > 0);
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void badPhoneAndEmailAreRefusedAndNothingIsSent() {
		fill("播放时卡顿", "12345", "fan@@example");
		ShadowLooper.idleMainLooper();
		assertEquals(2, ShadowToast.shownToastCount());
		assertTrue(ShadowToast.showedToast("您输入的邮箱格式存在非法字符，请重新输入"));
		assertTrue(ShadowToast.showedToast("您输入的手机号码不合法，请重新输入"));
		// no submit task started: its waiting dialog never showed
		assertNull(ShadowDialog.getLatestDialog());
	}
}
