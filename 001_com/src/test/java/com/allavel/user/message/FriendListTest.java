package com.allavel.user.message;

import static com.allavel.user.SocialTestSupport.nextScreen;
import static com.allavel.user.SocialTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.allavel.shortvideo.mv.FriendDetailActivity;
import com.allavel.shortvideo.mv.R;
import com.allavel.user.SocialTestSupport;
import com.allavel.user.UserActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** My friends and my fans, each one's profile, following and unfollowing. */
@RunWith(RobolectricTestRunner.class)
public class FriendListTest {

	private String me;

	@Before
	public void loggedIn() throws Exception {
		me = SocialTestSupport.loggedIn("lister");
	}

	/** The list behind a row of my account, its only entry opened: the profile screen. */
	private FriendDetailActivity profileFromList(int accountRow, String expected) {
		UserActivity account = Robolectric.buildActivity(UserActivity.class).setup().get();
		account.findViewById(accountRow).performClick();
		UserFriendListActivity friends = Robolectric.buildActivity(UserFriendListActivity.class, nextScreen()).setup().get();
		ListView list = friends.getListView();
		until("the list", () -> list.getAdapter().getCount() == 1);
		assertEquals(expected, ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.friendsname)).getText().toString());
		list.performItemClick(null, 0, 0);
		Intent profile = nextScreen();
		assertEquals(FriendDetailActivity.class.getName(), profile.getComponent().getClassName());
		return Robolectric.buildActivity(FriendDetailActivity.class, profile).setup().get();
	}

	private static String friendState(FriendDetailActivity profile) {
		return ((TextView) profile.findViewById(R.id.txtfriend)).getText().toString();
	}

	@Test
	public void showsTheNicknameOnTheProfile() throws Exception {
		String dora = SocialTestSupport.registered("dora");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FriendDetailActivity.class)
				.putExtra("fromUser", dora).putExtra("nickName", "多拉");
		FriendDetailActivity profile = Robolectric.buildActivity(FriendDetailActivity.class, intent).setup().get();
		until("the state", () -> !"……".equals(friendState(profile)));
		assertEquals("多拉", ((TextView) profile.findViewById(R.id.txtNickName)).getText().toString());
		assertEquals(dora, ((TextView) profile.findViewById(R.id.txtLoginname)).getText().toString());
	}

	@Test
	public void unfollowsAFriend() throws Exception {
		String bob = SocialTestSupport.registered("bob");
		SocialTestSupport.follow(me, bob);
		FriendDetailActivity profile = profileFromList(R.id.rlayoutmyattention, bob);
		until("the state", () -> !"……".equals(friendState(profile)));
		assertEquals(profile.getString(R.string.delete_friend), friendState(profile));

		profile.findViewById(R.id.rlayoutfriend).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		until("the unfollowing", () -> "取消关注".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(UserMessageManager.getInstance().isFriend(bob));
		assertEquals(profile.getString(R.string.add_friend), friendState(profile));
	}

	@Test
	public void followsAFanBackAndWritesToIt() throws Exception {
		String carl = SocialTestSupport.registered("carl");
		SocialTestSupport.follow(carl, me);
		FriendDetailActivity profile = profileFromList(R.id.rlayoutmyfans, carl);
		until("the state", () -> !"……".equals(friendState(profile)));
		assertEquals(profile.getString(R.string.add_friend), friendState(profile));

		profile.findViewById(R.id.rlayoutfriend).performClick();
		until("the follow", () -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(UserMessageManager.getInstance().isFriend(carl));
		assertEquals(profile.getString(R.string.delete_friend), friendState(profile));

		profile.findViewById(R.id.rlayoutsendmessage).performClick();
		Intent chat = nextScreen();
		assertEquals(UserMessageDetailActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals(carl, chat.getStringExtra("fromUser"));
	}
}
