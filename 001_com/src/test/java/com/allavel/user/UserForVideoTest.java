package com.allavel.user;

import static com.allavel.user.AccountTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.allavel.shortvideo.mv.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The video apps' account screen: follow the app's account through the bound Sina account, then unbind it. */
@RunWith(RobolectricTestRunner.class)
public class UserForVideoTest {

	@Before
	public void loggedInWithSina() throws Exception {
		AccountTestSupport.freshSession();
		String name = AccountTestSupport.newName("fv");
		AccountTestSupport.registerOnServer(name, "secret11");
		assertEquals(1, UserService.getInstance().loginByPassword(name, "secret11", 0, RuntimeEnvironment.getApplication()).getCode());
		assertEquals(1, UserService.getInstance().bindShareAccount(1, "新浪微博", name, null,
				RuntimeEnvironment.getApplication(), "sina-" + name, "", "86400").getCode());
	}

	@Test
	public void followsThenUnbindsSina() {
		UserForVideoActivity account = Robolectric.buildActivity(UserForVideoActivity.class).setup().get();
		TextView bind = (TextView) account.findViewById(R.id.sina_bind_cancel_btn);
		assertEquals("取消新浪微博绑定", bind.getText().toString());

		account.findViewById(R.id.sina_createfriends_reg_btn).performClick();
		assertEquals("您关注了快手新浪微博", ShadowToast.getTextOfLatestToast());

		bind.performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		until("the unbinding", () -> "取消绑定成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("我要绑定新浪微博", bind.getText().toString());
		assertNull(UserService.getInstance().getBoundShare(1));
	}
}
