package com.allavel.user.friends;

import static com.allavel.user.SocialTestSupport.nextScreen;
import static com.allavel.user.SocialTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.allavel.shortvideo.mv.R;
import com.allavel.user.SocialTestSupport;
import com.allavel.user.message.UserMessageDetailActivity;
import com.allavel.user.message.UserMessageManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Finding friends among the phone's contacts and by their account. */
@RunWith(RobolectricTestRunner.class)
public class FindFriendsTest {

	/** The phone's address book: name and number of each contact. */
	public static final class Contacts extends ContentProvider {
		static final List<String[]> PEOPLE = new ArrayList<String[]>();

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			if (uri.getPath().equals("/contacts")) {
				MatrixCursor c = new MatrixCursor(new String[] { "_id", "display_name", "has_phone_number" });
				for (int i = 0; i < PEOPLE.size(); i++) {
					c.addRow(new Object[] { i + 1, PEOPLE.get(i)[0], 1 });
				}
				return c;
			}
			MatrixCursor c = new MatrixCursor(new String[] { "data1" });
			c.addRow(new Object[] { PEOPLE.get(Integer.parseInt(selection.replaceAll("\\D", "")) - 1)[1] });
			return c;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	private String me;

	@Before
	public void loggedIn() throws Exception {
		me = SocialTestSupport.loggedIn("finder");
	}

	/** The friend source screen, one of its rows clicked. */
	private Intent fromFriendSource(int row) {
		FriendSourceActivity source = Robolectric.buildActivity(FriendSourceActivity.class).setup().get();
		source.findViewById(row).performClick();
		return nextScreen();
	}

	/** A row as it is drawn: "name state". */
	private static String row(ListView list, int position) {
		View v = list.getAdapter().getView(position, null, list);
		return ((TextView) v.findViewById(R.id.txtName)).getText() + " " + ((TextView) v.findViewById(R.id.txtstatus)).getText();
	}

	@Test
	public void contactsShowTheirStateAndAreFollowedOrInvited() throws Exception {
		String alice = SocialTestSupport.registered("alice");
		String alicePhone = SocialTestSupport.newPhone();
		SocialTestSupport.bindPhoneOnServer(alice, alicePhone);
		String carol = SocialTestSupport.registered("carol");
		String carolPhone = SocialTestSupport.newPhone();
		SocialTestSupport.bindPhoneOnServer(carol, carolPhone);
		SocialTestSupport.follow(me, carol);
		String bobPhone = SocialTestSupport.newPhone();
		Contacts.PEOPLE.clear();
		Contacts.PEOPLE.add(new String[] { "Carol", carolPhone });
		Contacts.PEOPLE.add(new String[] { "Bob", bobPhone });
		Contacts.PEOPLE.add(new String[] { "Alice", alicePhone.substring(0, 3) + " " + alicePhone.substring(3, 7) + " " + alicePhone.substring(7) });
		Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");

		AdFriend4SMSListActivity contacts = Robolectric.buildActivity(AdFriend4SMSListActivity.class,
				fromFriendSource(R.id.rlayout001)).setup().get();
		ListView list = contacts.getListView();
		until("the states", () -> list.getAdapter() != null && list.getAdapter().getCount() == 3 && row(list, 0).startsWith("Alice"));
		assertEquals("Alice 添加", row(list, 0));
		assertEquals("Bob 邀请", row(list, 1));
		assertEquals("Carol 已添加", row(list, 2));

		list.performItemClick(null, 1, 1);
		AddFriendDetailActivity bob = Robolectric.buildActivity(AddFriendDetailActivity.class, nextScreen()).setup().get();
		bob.findViewById(R.id.btnAddF).performClick();
		Intent invite = nextScreen();
		assertEquals(Intent.ACTION_SENDTO, invite.getAction());
		assertEquals("sms:" + bobPhone + ",", invite.getDataString());
		assertTrue(invite.getStringExtra("sms_body").contains(bob.getString(R.string.app_download_url)));

		list.performItemClick(null, 0, 0);
		AddFriendDetailActivity detail = Robolectric.buildActivity(AddFriendDetailActivity.class, nextScreen()).setup().get();
		assertEquals("快手号:" + alice, ((TextView) detail.findViewById(R.id.txtphone)).getText().toString());
		detail.findViewById(R.id.btnAddF).performClick();
		until("the follow", () -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(UserMessageManager.getInstance().isFriend(alice));
	}

	@Test
	public void findsAUserByAccount() throws Exception {
		String dave = SocialTestSupport.registered("dave");
		SocialTestSupport.follow(me, dave);
		SearchUserActivity search = Robolectric.buildActivity(SearchUserActivity.class,
				fromFriendSource(R.id.rlayoutadd)).setup().get();

		((TextView) search.findViewById(R.id.content)).setText("nobody" + dave);
		search.findViewById(R.id.btnsearch).performClick();
		until("the answer", () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "没有找到该用户".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));

		((TextView) search.findViewById(R.id.content)).setText(dave);
		search.findViewById(R.id.btnsearch).performClick();
		AddFriendDetailActivity detail = Robolectric.buildActivity(AddFriendDetailActivity.class, nextScreen()).setup().get();
		assertEquals("快手号:" + dave, ((TextView) detail.findViewById(R.id.txtphone)).getText().toString());
		assertEquals("发送消息", ((TextView) detail.findViewById(R.id.btnAddF)).getText().toString());
		detail.findViewById(R.id.btnAddF).performClick();
		Intent chat = nextScreen();
		assertEquals(UserMessageDetailActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals(dave, chat.getStringExtra("fromUser"));
	}
}
