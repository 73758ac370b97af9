package com.allavel.user;

import static com.allavel.user.AccountTestSupport.nextScreen;
import static com.allavel.user.AccountTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.allavel.shortvideo.mv.R;
import com.allavel.user.account.AccountService;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Logging in with user name and password, and the logins the app makes by itself. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	private String name;

	@Before
	public void user() throws Exception {
		AccountTestSupport.freshSession();
		name = AccountTestSupport.newName("login");
		AccountTestSupport.registerOnServer(name, "secret1");
	}

	private NewUserLoginActivity loginScreen(Intent intent, String username, String password) {
		NewUserLoginActivity login = Robolectric.buildActivity(NewUserLoginActivity.class, intent).setup().get();
		((TextView) login.findViewById(R.id.login_username)).setText(username);
		((TextView) login.findViewById(R.id.login_password)).setText(password);
		login.findViewById(R.id.login_button).performClick();
		return login;
	}

	@Test
	public void loginScreenLogsInThenOpensTheScreenThatAskedAndRemembersTheName() {
		Activity menu = Robolectric.buildActivity(Activity.class).setup().get();
		UserService.getInstance().loginAndOpen(menu, UserActivity.class.getName());
		Intent asked = nextScreen();
		assertEquals(NewUserLoginActivity.class.getName(), asked.getComponent().getClassName());

		NewUserLoginActivity login = loginScreen(asked, name, "secret1");
		until("the login", login::isFinishing);
		Intent next = nextScreen();
		assertEquals(UserActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(1, next.getIntExtra("resultcode", 0));
		assertEquals(name, UserService.getInstance().getUsername());
		assertTrue(UserService.isLoggedIn(login));
		assertEquals(1, AccountManager.get(login).getAccountsByType("www.kuaishou.com").length);

		NewUserLoginActivity again = Robolectric.buildActivity(NewUserLoginActivity.class).setup().get();
		assertEquals(name, ((TextView) again.findViewById(R.id.login_username)).getText().toString());
	}

	@Test
	public void loginScreenSavesTheTokenOfTheBoundSinaAccount() {
		UserService us = UserService.getInstance();
		assertEquals(1, us.loginByPassword(name, "secret1", 0, RuntimeEnvironment.getApplication()).getCode());
		UserActivity account = Robolectric.buildActivity(UserActivity.class).setup().get();
		assertEquals(1, us.bindShareAccount(1, "新浪微博", name, null, account, "sina-" + name, "", "86400").getCode());
		account.findViewById(R.id.logout_button).performClick();
		assertFalse(UserService.isLoggedIn(account));
		assertEquals("", UserService.getShareToken(name, account, 1));

		NewUserLoginActivity login = loginScreen(new Intent(), name, "secret1");
		until("the login", login::isFinishing);
		assertEquals("sina-" + name, UserService.getShareToken(name, login, 1));
	}

	@Test
	public void wrongPasswordShowsTheServerAnswerAndStays() {
		NewUserLoginActivity login = loginScreen(new Intent(), name, "wrong");
		until("the answer", () -> ShadowToast.shownToastCount() > 0);
		assertEquals("登录失败,请检查用户名密码是否填写正确! ", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
		assertFalse(UserService.isLoggedIn(login));
	}

	@Test
	public void emptyPasswordIsRefusedWithoutAsking() {
		NewUserLoginActivity login = loginScreen(new Intent(), name, " ");
		assertEquals(login.getString(R.string.str_login_failed_msg), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
	}

	@Test
	public void startLogsInTheStoredAccount() throws Exception {
		AccountService accounts = AccountService.getInstance();
		accounts.init(RuntimeEnvironment.getApplication());
		accounts.addAccount(name, "secret1", 0, RuntimeEnvironment.getApplication());
		Field checked = UserService.class.getDeclaredField("loginChecked");
		checked.setAccessible(true);
		checked.set(null, true);

		UserService.triggerAutoLogin(Robolectric.buildActivity(Activity.class).setup().get());
		until("the login at start", () -> name.equals(UserService.getInstance().getUsername()));
	}

	@Test
	public void loginAndOpenWithAStoredAccountGoesToTheAccountScreen() {
		AccountService accounts = AccountService.getInstance();
		accounts.init(RuntimeEnvironment.getApplication());
		accounts.addAccount(name, "secret1", 0, RuntimeEnvironment.getApplication());
		Activity menu = Robolectric.buildActivity(Activity.class).setup().get();

		UserService.getInstance().loginAndOpen(menu, "com.allavel.shortvideo.mv.ShortvideoTabActivity");
		Intent next = nextScreen();
		assertEquals(UserActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("com.allavel.shortvideo.mv.ShortvideoTabActivity", next.getStringExtra("callbackActivityClassName"));
		assertEquals(name, UserService.getInstance().getUsername());
	}
}
