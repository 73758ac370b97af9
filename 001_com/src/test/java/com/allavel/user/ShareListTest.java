package com.allavel.user;

import static com.allavel.user.AccountTestSupport.nextScreen;
import static com.allavel.user.AccountTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.allavel.shortvideo.mv.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Sharing a text from the list of share sites (ShareListActivity). */
@RunWith(RobolectricTestRunner.class)
public class ShareListTest {

	private String name;
	private ShareListActivity sites;

	@Before
	public void loggedIn() throws Exception {
		AccountTestSupport.freshSession();
		name = AccountTestSupport.newName("list");
		AccountTestSupport.registerOnServer(name, "secret10");
		assertEquals(1, UserService.getInstance().loginByPassword(name, "secret10", 0, RuntimeEnvironment.getApplication()).getCode());
		UserService.getInstance().setExtraInfo("快来看这个MV");
		sites = Robolectric.buildActivity(ShareListActivity.class).setup().get();
	}

	@Test
	public void smsOpensTheComposerWithTheText() {
		shadowOf(sites.getListView()).performItemClick(0);
		Intent sms = nextScreen();
		assertEquals("vnd.android-dir/mms-sms", sms.getType());
		assertEquals("快来看这个MV", sms.getStringExtra("sms_body"));
	}

	@Test
	public void aBoundSiteSharesTheText() {
		assertEquals(1, UserService.getInstance().bindShareAccount(3, "开心网", "kx" + name, "kxpass", sites, null, null, null).getCode());
		shadowOf(sites.getListView()).performItemClick(3);
		until("the share", () -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(sites.isFinishing());
	}

	@Test
	public void anUnboundSiteAsksForItsAccountFirst() {
		shadowOf(sites.getListView()).performItemClick(4);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals(sites.getString(R.string.str_please_input), shadowOf(dialog).getTitle().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		until("the answer", () -> sites.getString(R.string.str_reg_alert).equals(ShadowToast.getTextOfLatestToast()));
	}
}
