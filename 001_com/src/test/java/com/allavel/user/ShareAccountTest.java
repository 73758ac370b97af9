package com.allavel.user;

import static com.allavel.user.AccountTestSupport.nextScreen;
import static com.allavel.user.AccountTestSupport.until;
import static com.allavel.user.ShareSiteLoginTest.pageRedirects;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.allavel.shortvideo.mv.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Re-authorizing a share site, registering at Sina, the sync settings and following the app's account. */
@RunWith(RobolectricTestRunner.class)
public class ShareAccountTest {

	private String name;

	@Before
	public void loggedIn() throws Exception {
		AccountTestSupport.freshSession();
		name = AccountTestSupport.newName("acct");
		AccountTestSupport.registerOnServer(name, "secret9");
		assertEquals(1, UserService.getInstance().loginByPassword(name, "secret9", 0, RuntimeEnvironment.getApplication()).getCode());
	}

	@Test
	public void anExpiredSinaTokenIsAuthorizedAgain() {
		UserActivity account = Robolectric.buildActivity(UserActivity.class).setup().get();
		assertEquals(1, UserService.getInstance().bindShareAccount(1, "新浪微博", name, null, account, "sina-old", "", "86400").getCode());
		AuthorizeHelper.launchAuthorize(account, 1);
		Intent authorize = nextScreen();
		assertEquals(AuthorizeWebViewActivity.class.getName(), authorize.getComponent().getClassName());
		assertEquals(UserActivity.class.getName(), authorize.getStringExtra("callbackActivity"));

		AuthorizeWebViewActivity page = Robolectric.buildActivity(AuthorizeWebViewActivity.class, authorize).setup().get();
		pageRedirects(page, "http://www.oauth-callback.example?code=" + name);
		until("the authorization", () -> "授权成功!".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("sina-" + name, UserService.getShareToken(name, page, 1));
		assertTrue(page.isFinishing());
	}

	@Test
	public void sinaRegistrationSendsItsSmsFromTheMessagesApp() {
		SinaRegActivity reg = Robolectric.buildActivity(SinaRegActivity.class).setup().get();
		WebView web = (WebView) reg.findViewById(R.id.sinaWeibo);
		assertTrue(shadowOf(web).getLastLoadedUrl().contains("register.php"));
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "sms:1069009009"));
		Intent sms = nextScreen();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("1069009009", sms.getStringExtra("address"));
	}

	@Test
	public void syncSettingsAreSaved() {
		UserSyncShareActivity sync = Robolectric.buildActivity(UserSyncShareActivity.class).setup().get();
		ListView rows = sync.getListView();
		shadowOf(rows).populateItems();
		rows.getChildAt(0).findViewById(R.id.selectsync).performClick(); // no auto-share of ratings
		sync.findViewById(R.id.ok_button).performClick();
		assertEquals(UserActivity.class.getName(), nextScreen().getComponent().getClassName());
		assertEquals("同步设置成功", ShadowToast.getTextOfLatestToast());
		assertEquals("2,", UserService.getAutoShareAction());
	}

	@Test
	public void followsTheAppsAccountOnABoundSite() {
		UserActivity account = Robolectric.buildActivity(UserActivity.class).setup().get();
		account.findViewById(R.id.rlayoutkaixin_attention).performClick();
		assertEquals("请先绑定开心网", ShadowToast.getTextOfLatestToast());

		assertEquals(1, UserService.getInstance().bindShareAccount(3, "开心网", "kx" + name, "kxpass", account, null, null, null).getCode());
		account.findViewById(R.id.rlayoutkaixin_attention).performClick();
		until("the follow", () -> "您关注了蓝鲸开心网".equals(ShadowToast.getTextOfLatestToast()));
	}
}
