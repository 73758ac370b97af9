package com.allavel.user;

import static com.allavel.user.AccountTestSupport.nextScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.allavel.shortvideo.mv.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Logging out from the account screens: the login, the bindings and the favourites go, home comes back. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

	private String name;
	private Context app;

	@Before
	public void loggedInFromHome() throws Exception {
		AccountTestSupport.freshSession();
		app = RuntimeEnvironment.getApplication();
		name = AccountTestSupport.newName("out");
		AccountTestSupport.registerOnServer(name, "secret6");
		UserService us = UserService.getInstance();
		us.loginAndOpen(Robolectric.buildActivity(Activity.class).setup().get(), "com.allavel.shortvideo.mv.ShortvideoTabActivity");
		nextScreen();
		assertEquals(1, us.loginByPassword(name, "secret6", 0, app).getCode());
		app.getSharedPreferences("KuaiShouUserService_share" + name, 0).edit().putString("share_5", "{}").commit();
		app.getSharedPreferences("com.allavel.user.favorite", 0).edit().putString("1", "{}").commit();
	}

	private void assertLoggedOutAndHome() {
		Intent home = nextScreen();
		assertEquals("com.kuaishou.index", home.getAction());
		assertEquals(app.getPackageName() + ":", home.getDataString());
		assertFalse(UserService.isLoggedIn(app));
		assertNull(UserService.getInstance().getUsername());
		assertTrue(app.getSharedPreferences("KuaiShouUserService_share" + name, 0).getAll().isEmpty());
		assertTrue(app.getSharedPreferences("com.allavel.user.favorite", 0).getAll().isEmpty());
		assertEquals(0, AccountManager.get(app).getAccountsByType("www.kuaishou.com").length);
	}

	@Test
	public void accountScreenLogsOut() {
		UserActivity account = Robolectric.buildActivity(UserActivity.class).setup().get();
		account.findViewById(R.id.logout_button).performClick();
		assertLoggedOutAndHome();
	}

	@Test
	public void videoAccountScreenLogsOut() {
		UserForVideoActivity account = Robolectric.buildActivity(UserForVideoActivity.class).setup().get();
		assertEquals("您好!" + name, ((TextView) account.findViewById(R.id.usernamedesc)).getText().toString());
		account.findViewById(R.id.logout_button).performClick();
		assertLoggedOutAndHome();
	}
}
