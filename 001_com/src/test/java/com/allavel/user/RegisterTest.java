package com.allavel.user;

import static com.allavel.user.AccountTestSupport.nextScreen;
import static com.allavel.user.AccountTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.allavel.shortvideo.mv.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Registering from the login screen's register button. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

	private UserRegActivity registerScreen;

	@Before
	public void openRegisterScreen() {
		AccountTestSupport.freshSession();
		UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
		login.findViewById(R.id.reg_button).performClick();
		Intent next = nextScreen();
		assertEquals(UserRegActivity.class.getName(), next.getComponent().getClassName());
		registerScreen = Robolectric.buildActivity(UserRegActivity.class, next).setup().get();
		((CheckBox) registerScreen.findViewById(R.id.terms_of_service_cb)).setChecked(true);
	}

	private void register(String name, String password) {
		((TextView) registerScreen.findViewById(R.id.username_edit_txt)).setText(name);
		((TextView) registerScreen.findViewById(R.id.password_edit_txt)).setText(password);
		((TextView) registerScreen.findViewById(R.id.password_edit_again_txt)).setText(password);
		registerScreen.findViewById(R.id.reg_button).performClick();
	}

	@Test
	public void registersAndLogsIn() {
		String name = AccountTestSupport.newName("reg") + "@mail.example";
		register(name, "secret2");
		until("the registration", registerScreen::isFinishing);
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		assertEquals(name, UserService.getInstance().getUsername());
		assertTrue(UserService.isLoggedIn(registerScreen));
	}

	@Test
	public void nameOutsideTheRuleIsRefused() {
		register("ab c", "secret2");
		assertEquals(registerScreen.getString(R.string.registerError), ShadowToast.getTextOfLatestToast());
		assertFalse(registerScreen.isFinishing());
	}

	@Test
	public void takenNameShowsTheServerAnswer() throws Exception {
		String name = AccountTestSupport.newName("taken");
		AccountTestSupport.registerOnServer(name, "secret2");
		register(name, "other22");
		until("the answer", () -> "用户名已存在".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(registerScreen.isFinishing());
	}
}
