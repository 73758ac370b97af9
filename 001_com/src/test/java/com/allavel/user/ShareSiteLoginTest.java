package com.allavel.user;

import static com.allavel.user.AccountTestSupport.nextScreen;
import static com.allavel.user.AccountTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.allavel.shareclass.qq.QQLogin;
import com.allavel.shareclass.renren.RenrenLogin;
import com.allavel.shortvideo.mv.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Logging in with a share-site account: an account the server does not know yet goes on to the
 * profile form (UserInfoSupActivity), or gets a local account made for it at once (AutoCreateBind).
 */
@RunWith(RobolectricTestRunner.class)
public class ShareSiteLoginTest {

	@Before
	public void session() {
		AccountTestSupport.freshSession();
	}

	/** Robolectric's WebView loads nothing: hand the page watcher the address the site redirects to. */
	static void pageRedirects(Activity page, String url) {
		WebView web = (WebView) page.findViewById(R.id.weibowebview);
		shadowOf(web).getWebViewClient().onPageFinished(web, url);
	}

	private static Intent supplyScreen() {
		Intent supply = nextScreen();
		assertEquals(UserInfoSupActivity.class.getName(), supply.getComponent().getClassName());
		return supply;
	}

	@Test
	public void qqWeiboFromTheLoginScreenAsksForTheProfile() {
		NewUserLoginActivity login = Robolectric.buildActivity(NewUserLoginActivity.class).setup().get();
		login.findViewById(R.id.tecent_login).performClick();
		Intent page = nextScreen();
		assertEquals(QQLogin.class.getName(), page.getComponent().getClassName());

		String v = AccountTestSupport.newName("v");
		pageRedirects(Robolectric.buildActivity(QQLogin.class, page).setup().get(),
				"http://open.t.qq.com/cgi-bin/authorize?checkType=verifycode&v=" + v);
		Intent supply = supplyScreen();
		assertEquals(2, supply.getIntExtra("sharetype", 0));
		assertEquals("qqwb-" + v, supply.getStringExtra("access_token"));
	}

	@Test
	public void qqAccountFromTheLoginScreenAsksForTheProfile() {
		NewUserLoginActivity login = Robolectric.buildActivity(NewUserLoginActivity.class).setup().get();
		login.findViewById(R.id.qq_login).performClick();
		Intent supply = supplyScreen();
		assertEquals(5, supply.getIntExtra("sharetype", 0));
	}

	@Test
	public void kaixinAccountFromTheLoginScreenAsksForTheProfile() {
		NewUserLoginActivity login = Robolectric.buildActivity(NewUserLoginActivity.class).setup().get();
		login.findViewById(R.id.kaixin_login).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		String kaixinName = AccountTestSupport.newName("kx");
		((TextView) dialog.findViewById(R.id.share_username_edit)).setText(kaixinName);
		((TextView) dialog.findViewById(R.id.share_password_edit)).setText("kxpass");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent supply = supplyScreen();
		assertEquals(3, supply.getIntExtra("sharetype", 0));
		assertEquals(kaixinName, supply.getStringExtra("sharename"));
	}

	@Test
	public void renrenFromTheLoginScreenAsksForTheProfile() {
		NewUserLoginActivity login = Robolectric.buildActivity(NewUserLoginActivity.class).setup().get();
		login.findViewById(R.id.renren_login).performClick();
		Intent page = nextScreen();
		assertEquals(RenrenLogin.class.getName(), page.getComponent().getClassName());
		pageRedirects(Robolectric.buildActivity(RenrenLogin.class, page).setup().get(),
				"http://www.oauth-callback.example?code=" + AccountTestSupport.newName("rr"));
		Intent supply = supplyScreen();
		assertEquals(4, supply.getIntExtra("sharetype", 0));
		assertTrue(supply.getStringExtra("sharenickname").startsWith("renren_"));
	}

	@Test
	public void renrenFromTheOldLoginScreenAsksForTheProfile() {
		UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
		login.findViewById(R.id.renren_button).performClick();
		Intent page = nextScreen();
		assertEquals(WeiboWebViewActivity.class.getName(), page.getComponent().getClassName());
		pageRedirects(Robolectric.buildActivity(WeiboWebViewActivity.class, page).setup().get(),
				"http://www.oauth-callback.example?code=" + AccountTestSupport.newName("rr"));
		assertEquals(4, supplyScreen().getIntExtra("sharetype", 0));
	}

	@Test
	public void kaixinFromTheOldLoginScreenMakesTheLocalAccountAtOnce() {
		UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
		login.findViewById(R.id.kaixin_button).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		String kaixinName = AccountTestSupport.newName("kx");
		((TextView) dialog.findViewById(R.id.share_username_edit)).setText(kaixinName);
		((TextView) dialog.findViewById(R.id.share_password_edit)).setText("kxpass");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals(UserActivity.class.getName(), nextScreen().getComponent().getClassName());
		assertEquals(kaixinName, UserService.getInstance().getUsername());
		assertEquals(3, UserService.getInstance().getBoundShare(3).getShareType());
	}
}
