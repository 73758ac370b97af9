package com.allavel.user;

import static com.allavel.user.AccountTestSupport.nextScreen;
import static com.allavel.user.AccountTestSupport.until;
import static com.allavel.user.ShareSiteLoginTest.pageRedirects;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.allavel.shareclass.qq.QQLogin;
import com.allavel.shareclass.renren.RenrenLogin;
import com.allavel.shortvideo.mv.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Binding share-site accounts to my account, and unbinding them. */
@RunWith(RobolectricTestRunner.class)
public class ShareBindTest {

	private String name;

	@Before
	public void loggedIn() throws Exception {
		AccountTestSupport.freshSession();
		name = AccountTestSupport.newName("bind");
		AccountTestSupport.registerOnServer(name, "secret7");
		assertEquals(1, UserService.getInstance().loginByPassword(name, "secret7", 0, RuntimeEnvironment.getApplication()).getCode());
	}

	private UserActivity accountScreen() {
		return Robolectric.buildActivity(UserActivity.class).setup().get();
	}

	private static String label(UserActivity account, int id) {
		return ((TextView) account.findViewById(id)).getText().toString();
	}

	private static void fillCredentials(String username, String password) {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((TextView) dialog.findViewById(R.id.share_username_edit)).setText(username);
		((TextView) dialog.findViewById(R.id.share_password_edit)).setText(password);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void bindsQqWeiboThroughItsPage() {
		accountScreen().findViewById(R.id.rlayoutQQ_binding).performClick();
		Intent page = nextScreen();
		assertEquals(QQLogin.class.getName(), page.getComponent().getClassName());
		pageRedirects(Robolectric.buildActivity(QQLogin.class, page).setup().get(),
				"http://open.t.qq.com/cgi-bin/authorize?checkType=verifycode&v=" + name);
		until("the binding", () -> "绑定成功!".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("取消绑定腾讯微博", label(accountScreen(), R.id.tvQQ_Binding));
	}

	@Test
	public void bindsRenrenThroughItsPage() {
		accountScreen().findViewById(R.id.rlayoutrenren_binding).performClick();
		Intent page = nextScreen();
		assertEquals(RenrenLogin.class.getName(), page.getComponent().getClassName());
		pageRedirects(Robolectric.buildActivity(RenrenLogin.class, page).setup().get(),
				"http://www.oauth-callback.example?code=" + name);
		until("the binding", () -> "绑定成功!".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(UserService.hasSavedShare(4, name, RuntimeEnvironment.getApplication()));
	}

	@Test
	public void bindsKaixinWithItsPassword() {
		UserActivity account = accountScreen();
		account.findViewById(R.id.rlayoutkaixin_binding).performClick();
		fillCredentials("kx" + name, "kxpass");
		until("the binding", () -> "绑定成功!".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(3, UserService.getInstance().getBoundShare(3).getShareType());
		assertEquals(UserActivity.class.getName(), nextScreen().getComponent().getClassName());
	}

	@Test
	public void bindsQqAccount() throws Exception {
		UserActivity account = accountScreen();
		account.findViewById(R.id.rlayoutQQzone_binding).performClick();
		until("the binding", () -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(UserService.hasSavedShare(5, name, account));
		nextScreen(); // the login is restored afterwards
		// the QQ sign-in stand-in always signs in the same QQ account: free it for the other tests
		ShareTestSupport.unbindOnServer(name, 5);
	}

	@Test
	public void unbindsABoundSite() {
		assertEquals(1, UserService.getInstance().bindShareAccount(3, "开心网", "kx" + name, "kxpass",
				RuntimeEnvironment.getApplication(), null, null, null).getCode());
		UserActivity account = accountScreen();
		assertEquals("取消绑定开心网", label(account, R.id.tvkaixin_Binding));
		account.findViewById(R.id.rlayoutkaixin_binding).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		until("the unbinding", () -> "取消绑定成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("绑定开心网", label(account, R.id.tvkaixin_Binding));
		assertNull(UserService.getInstance().getBoundShare(3));
	}

	@Test
	public void unbindingASiteTheServerHasNotBoundFails() throws Exception {
		assertEquals(1, UserService.getInstance().bindShareAccount(3, "开心网", "kx" + name, "kxpass",
				RuntimeEnvironment.getApplication(), null, null, null).getCode());
		// another device unbinds it
		ShareTestSupport.unbindOnServer(name, 3);
		UserActivity account = accountScreen();
		account.findViewById(R.id.rlayoutkaixin_binding).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		until("the answer", () -> "取消绑定失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("取消绑定开心网", label(account, R.id.tvkaixin_Binding));
	}

	@Test
	public void unbindsFromTheBindingsList() {
		assertEquals(1, UserService.getInstance().bindShareAccount(3, "开心网", "kx" + name, "kxpass",
				RuntimeEnvironment.getApplication(), null, null, null).getCode());
		ShareUnbindActivity list = Robolectric.buildActivity(ShareUnbindActivity.class).setup().get();
		assertEquals(1, list.getListAdapter().getCount());
		shadowOf(list.getListView()).performItemClick(0);
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals(UserActivity.class.getName(), nextScreen().getComponent().getClassName());
		assertEquals(list.getString(R.string.str_unbind_succ), ShadowToast.getTextOfLatestToast());
		assertFalse(UserService.hasSavedShare(3, name, list));
	}

	@Test
	public void bindsKaixinOnTheBindFormThenOffersQqWeibo() {
		Intent form = new Intent().putExtra("sharetype", "3").putExtra("needonebyone", "1");
		UserBindShareActivity bind = Robolectric.buildActivity(UserBindShareActivity.class, form).setup().get();
		((TextView) bind.findViewById(R.id.username_edit_txt)).setText("kx" + name);
		((TextView) bind.findViewById(R.id.password_edit_txt)).setText("kxpass");
		((TextView) bind.findViewById(R.id.password_edit_again_txt)).setText("kxpass");
		bind.findViewById(R.id.binding_button).performClick();
		Intent prompt = nextScreen();
		assertEquals(WeiboPromptActivity.class.getName(), prompt.getComponent().getClassName());
		assertTrue(UserService.hasSavedShare(3, name, bind));

		WeiboPromptActivity next = Robolectric.buildActivity(WeiboPromptActivity.class, prompt).setup().get();
		next.findViewById(R.id.goto_qq_button).performClick();
		Intent page = nextScreen();
		assertEquals(WeiboWebViewActivity.class.getName(), page.getComponent().getClassName());
		pageRedirects(Robolectric.buildActivity(WeiboWebViewActivity.class, page).setup().get(),
				"http://open.t.qq.com/cgi-bin/authorize?checkType=verifycode&v=" + name);
		until("the QQ weibo binding", () -> ShadowToast.shownToastCount() == 2);
		assertTrue(UserService.hasSavedShare(2, name, bind));
		nextScreen(); // the screen the binding returns to, opened once
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void bindsTheShareAccountToAnExistingUser() throws Exception {
		UserService.getInstance().setUsername(null);
		Intent intent = new Intent().putExtra("shareusername", "kx" + name).putExtra("sharepassword", "kxpass")
				.putExtra("sharetype", "3");
		BindExistUserActivity bind = Robolectric.buildActivity(BindExistUserActivity.class, intent).setup().get();
		((TextView) bind.findViewById(R.id.ksusername)).setText(name);
		((TextView) bind.findViewById(R.id.kspassword)).setText("secret7");
		bind.findViewById(R.id.user_bind_button).performClick();
		assertEquals(UserSyncShareActivity.class.getName(), nextScreen().getComponent().getClassName());
		assertEquals(name, UserService.getInstance().getUsername());
		assertEquals(3, UserService.getInstance().getBoundShare(3).getShareType());
	}

	@Test
	public void registersANewUserForTheShareAccount() {
		UserService.getInstance().setUsername(null);
		Intent intent = new Intent().putExtra("shareusername", "kx" + name).putExtra("sharepassword", "kxpass")
				.putExtra("sharetype", "3");
		BindExistUserActivity bind = Robolectric.buildActivity(BindExistUserActivity.class, intent).setup().get();
		bind.findViewById(R.id.user_create_button).performClick();
		UserRegBindActivity reg = Robolectric.buildActivity(UserRegBindActivity.class, nextScreen()).setup().get();
		String newName = AccountTestSupport.newName("rb");
		((TextView) reg.findViewById(R.id.username_edit_txt)).setText(newName);
		reg.findViewById(R.id.terms_of_service_cb).performClick();
		reg.findViewById(R.id.reg_button).performClick();
		assertEquals(UserSyncShareActivity.class.getName(), nextScreen().getComponent().getClassName());
		assertEquals(newName, UserService.getInstance().getUsername());
		assertEquals(3, UserService.getInstance().getBoundShare(3).getShareType());
	}
}
