package com.allavel.user;

import static com.allavel.user.AccountTestSupport.nextScreen;
import static com.allavel.user.AccountTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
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

/** The "my account" screen of a logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class UserActivityTest {

	private String name;
	private UserActivity account;

	@Before
	public void loggedIn() throws Exception {
		AccountTestSupport.freshSession();
		name = AccountTestSupport.newName("me");
		AccountTestSupport.registerOnServer(name, "secret4");
		assertEquals(1, UserService.getInstance().loginByPassword(name, "secret4", 0, RuntimeEnvironment.getApplication()).getCode());
		account = Robolectric.buildActivity(UserActivity.class).setup().get();
	}

	private String opens(int rowId) {
		account.findViewById(rowId).performClick();
		Intent next = nextScreen();
		return next.getComponent().getShortClassName() + (next.hasExtra("type") ? " " + next.getStringExtra("type") : "");
	}

	@Test
	public void showsTheUserAndOpensItsParts() {
		assertEquals(name, ((TextView) account.findViewById(R.id.userinfo)).getText().toString());
		assertEquals(View.GONE, account.findViewById(R.id.txtuserphone).getVisibility());
		assertEquals(account.getString(R.string.str_bindsms), ((TextView) account.findViewById(R.id.txtbindsms)).getText().toString());
		assertEquals("绑定新浪微博", ((TextView) account.findViewById(R.id.tvSina_Binding)).getText().toString());

		assertEquals("com.allavel.user.message.UserFriendListActivity select", opens(R.id.rlayoutmyattention));
		assertEquals("com.allavel.user.message.UserFriendListActivity sel_fans", opens(R.id.rlayoutmyfans));
		assertEquals("com.allavel.user.message.UserMessageListActivity", opens(R.id.rlayoutmymessage));
		assertEquals("com.allavel.user.friends.FriendSourceActivity", opens(R.id.rlayoutimportfriend));
		assertEquals("com.allavel.user.ModifyUserActivity", opens(R.id.rlayouthead));
	}

	@Test
	public void bindsSinaThroughSingleSignOn() throws Exception {
		account.findViewById(R.id.rlayoutSina_binding).performClick();
		until("the binding", () -> "取消绑定新浪微博".equals(((TextView) account.findViewById(R.id.tvSina_Binding)).getText().toString()));
		assertEquals(1, UserService.getInstance().getBoundShare(1).getShareType());
		// the Sina sign-in stand-in always signs in the same account: free it for the other tests
		ShareTestSupport.unbindOnServer(name, 1);
	}

	@Test
	public void savesTheSyncSettings() {
		UserService.getInstance().setAutoShare(name, "2,", account);
		account.findViewById(R.id.rlayoutstr_sync).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		shadowOf(dialog).clickOnItem(0); // auto-share ratings too
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		until("the settings", () -> "同步设置成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("1,2,", UserService.getAutoShareAction());
	}
}
