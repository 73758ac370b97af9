package com.allavel.user;

import static com.allavel.user.AccountTestSupport.nextScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.allavel.shortvideo.mv.R;
import com.allavel.user.account.AccountAuthenticator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's Android account: Settings' "add account" opens the old login screen, which logs in. */
@RunWith(RobolectricTestRunner.class)
public class AndroidAccountTest {

	@Test
	public void addAccountLogsInThroughTheOldLoginScreen() throws Exception {
		AccountTestSupport.freshSession();
		Context app = RuntimeEnvironment.getApplication();
		String name = AccountTestSupport.newName("acct");
		AccountTestSupport.registerOnServer(name, "secret7");

		Intent bind = new Intent("android.accounts.AccountAuthenticator");
		assertNotNull(Robolectric.buildService(UserAccountsService.class, bind).create().get().onBind(bind));
		Bundle answer = new AccountAuthenticator(app).addAccount(null, "www.kuaishou.com", null, null, null);
		Intent add = answer.getParcelable("intent");
		assertEquals(UserLoginActivity.class.getName(), add.getComponent().getClassName());

		UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class, add).setup().get();
		((TextView) login.findViewById(R.id.username_edit_txt)).setText(name);
		((TextView) login.findViewById(R.id.password_edit_txt)).setText("secret7");
		login.findViewById(R.id.login_button).performClick();

		assertEquals(UserActivity.class.getName(), nextScreen().getComponent().getClassName());
		assertEquals(name, AccountManager.get(app).getAccountsByType("www.kuaishou.com")[0].name);
	}
}
