package com.allavel.user;

import static com.allavel.user.AccountTestSupport.nextScreen;
import static com.allavel.user.AccountTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.TextView;

import com.allavel.shortvideo.mv.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A first login with a share-site account that has no user yet: the profile is completed first. */
@RunWith(RobolectricTestRunner.class)
public class ProfileCompletionTest {

	@Before
	public void session() {
		AccountTestSupport.freshSession();
	}

	@Test
	public void unknownSinaAccountCompletesTheProfileAndLogsIn() {
		NewUserLoginActivity login = Robolectric.buildActivity(NewUserLoginActivity.class).setup().get();
		login.findViewById(R.id.sina_login).performClick();
		Intent supply = nextScreen();
		assertEquals(UserInfoSupActivity.class.getName(), supply.getComponent().getClassName());
		assertEquals(1, supply.getIntExtra("sharetype", 0));

		UserInfoSupActivity form = Robolectric.buildActivity(UserInfoSupActivity.class, supply).setup().get();
		String nickname = ((TextView) form.findViewById(R.id.nickname)).getText().toString();
		assertEquals(supply.getStringExtra("sharenickname"), nickname);
		String name = AccountTestSupport.newName("sup");
		((TextView) form.findViewById(R.id.ksusername)).setText(name);
		((TextView) form.findViewById(R.id.kspassword)).setText("secret3");
		form.findViewById(R.id.complete_supply).performClick();

		assertEquals(UserActivity.class.getName(), nextScreen().getComponent().getClassName());
		assertEquals(name, UserService.getInstance().getUsername());
		assertEquals(nickname, UserService.getInstance().getNickname());
	}

	@Test
	public void emptyPasswordIsRefused() {
		Intent supply = new Intent().putExtra("sharetype", 1).putExtra("sharename", "12345");
		UserInfoSupActivity form = Robolectric.buildActivity(UserInfoSupActivity.class, supply).setup().get();
		((TextView) form.findViewById(R.id.ksusername)).setText(AccountTestSupport.newName("sup"));
		form.findViewById(R.id.complete_supply).performClick();
		assertEquals(form.getString(R.string.str_reg_alert), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		assertFalse(form.isFinishing());
	}
}
