package com.allavel.user.sms;

import static com.allavel.user.SocialTestSupport.nextScreen;
import static com.allavel.user.SocialTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.allavel.shortvideo.mv.R;
import com.allavel.user.SocialTestSupport;
import com.allavel.user.UserActivity;
import com.allavel.user.UserService;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Binding a phone number by the code the server sends to it by SMS, and unbinding it. */
@RunWith(RobolectricTestRunner.class)
public class BindSmsTest {

	private String name;
	private String phone;

	@Before
	public void loggedIn() throws Exception {
		name = SocialTestSupport.loggedIn("sms");
		phone = SocialTestSupport.newPhone();
	}

	/** My account's phone row opens the first step; the number is typed and the SMS asked for. */
	private BindSmsActivity askForTheCode(String number) {
		UserActivity account = Robolectric.buildActivity(UserActivity.class).setup().get();
		account.findViewById(R.id.rlayoutunbindsms).performClick();
		BindSmsActivity bind = Robolectric.buildActivity(BindSmsActivity.class, nextScreen()).setup().get();
		((TextView) bind.findViewById(R.id.edtphone)).setText(number);
		bind.findViewById(R.id.btnnext).performClick();
		return bind;
	}

	private String codeSent() {
		until("the SMS", () -> {
			try {
				return SocialTestSupport.smsSentTo(phone) != null;
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		});
		try {
			return SocialTestSupport.codeSentTo(phone);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** The success screen that the next start opens, then my account showing the number. */
	private void showsTheBoundPhone() {
		Intent success = nextScreen();
		assertEquals(BindSmsSuccess.class.getName(), success.getComponent().getClassName());
		BindSmsSuccess done = Robolectric.buildActivity(BindSmsSuccess.class, success).setup().get();
		assertEquals("手机" + phone + "绑定成功", ((TextView) done.findViewById(R.id.txtsuccess)).getText().toString());
		UserActivity account = Robolectric.buildActivity(UserActivity.class).setup().get();
		TextView shown = account.findViewById(R.id.txtuserphone);
		assertEquals(View.VISIBLE, shown.getVisibility());
		assertEquals(phone.substring(0, 3) + "****" + phone.substring(7), shown.getText().toString());
	}

	@Test
	public void bindsByTheCodeInTheSmsThatArrives() {
		BindSmsActivity bind = askForTheCode(phone);
		String sms = "您的手机绑定验证码是" + codeSent() + "，请勿告诉他人。";
		SocialTestSupport.deliverSms(bind, "10690000000000000", sms);
		showsTheBoundPhone();
	}

	@Test
	public void afterThirtySecondsTheCodeIsTypedByHand() {
		askForTheCode(phone);
		String code = codeSent();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
		Intent typed = nextScreen();
		assertEquals(BindSmsEnterCaptcha.class.getName(), typed.getComponent().getClassName());
		BindSmsEnterCaptcha enter = Robolectric.buildActivity(BindSmsEnterCaptcha.class, typed).setup().get();
		assertEquals("验证短信已发送到" + phone + "，请输入短信中的六位验证码", ((TextView) enter.findViewById(R.id.txtphone)).getText().toString());
		((TextView) enter.findViewById(R.id.edtcaptcha)).setText(code);
		enter.findViewById(R.id.btnnext).performClick();
		showsTheBoundPhone();
	}

	@Test
	public void aWrongCodeIsRefused() throws Exception {
		askForTheCode(phone);
		String wrong = String.format("%06d", (Integer.parseInt(codeSent()) + 1) % 1000000);
		BindSmsEnterCaptcha enter = Robolectric.buildActivity(BindSmsEnterCaptcha.class,
				new Intent().putExtra("phone", phone)).setup().get();
		((TextView) enter.findViewById(R.id.edtcaptcha)).setText(wrong);
		enter.findViewById(R.id.btnnext).performClick();
		until("the refusal", () -> "验证码错误".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		assertFalse(enter.isFinishing());
		SocialTestSupport.logIn(name);
		assertNull(UserService.getInstance().getPhone());
	}

	@Test
	public void aMalformedNumberIsNotSent() throws Exception {
		BindSmsActivity bind = askForTheCode("14712345678");
		assertEquals("您输入的电话号码不正确请重新输入！", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowAlertDialog.getLatestDialog());
		assertEquals(0, bind.progress);
		assertNull(SocialTestSupport.smsSentTo("14712345678"));
	}

	@Test
	public void unbindsFromMyAccount() throws Exception {
		SocialTestSupport.bindPhoneOnServer(name, phone);
		SocialTestSupport.logIn(name);
		UserActivity account = Robolectric.buildActivity(UserActivity.class).setup().get();
		TextView shown = account.findViewById(R.id.txtuserphone);
		assertEquals(View.VISIBLE, shown.getVisibility());

		account.findViewById(R.id.rlayoutunbindsms).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		until("the unbinding", () -> shown.getVisibility() == View.GONE);
		assertEquals("解除绑定成功", ShadowToast.getTextOfLatestToast());
		assertEquals(account.getString(R.string.str_bindsms), ((TextView) account.findViewById(R.id.txtbindsms)).getText().toString());
		SocialTestSupport.logIn(name);
		assertNull(UserService.getInstance().getPhone());
	}
}
