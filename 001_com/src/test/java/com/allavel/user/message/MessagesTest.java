package com.allavel.user.message;

import static com.allavel.user.SocialTestSupport.nextScreen;
import static com.allavel.user.SocialTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.allavel.shortvideo.mv.R;
import com.allavel.user.SocialTestSupport;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Private messages: sending, the inbox poll, the list per sender, deleting. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

	private String me;

	@Before
	public void loggedIn() throws Exception {
		me = SocialTestSupport.loggedIn("writer");
	}

	private static UserMessageDetailActivity conversation(Intent intent) {
		UserMessageDetailActivity chat = Robolectric.buildActivity(UserMessageDetailActivity.class, intent).setup().get();
		until("the conversation", () -> chat.findViewById(R.id.loading).getVisibility() == View.GONE);
		return chat;
	}

	/** The bubble of each message as it is drawn, oldest first. */
	private static String bubbles(ListView list) {
		StringBuilder texts = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			texts.append(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.txtContent)).getText()).append('|');
		}
		return texts.toString();
	}

	private static void send(UserMessageDetailActivity chat, String text) {
		((TextView) chat.findViewById(R.id.sendcontent)).setText(text);
		chat.findViewById(R.id.send_button).performClick();
	}

	@Test
	public void sendsReadsAndDeletes() throws Exception {
		String bob = SocialTestSupport.registered("bob");
		UserMessageDetailActivity mine = conversation(new Intent().putExtra("fromUser", bob).putExtra("type", "0"));
		send(mine, "你好");
		until("the sending", () -> bubbles(mine.getListView()).equals("你好|"));
		assertEquals("消息发成功", ShadowToast.getTextOfLatestToast());
		send(mine, "在吗");
		until("the sending", () -> bubbles(mine.getListView()).equals("你好|在吗|"));

		// bob's phone polls his inbox: two new messages, and the notification
		SocialTestSupport.logIn(bob);
		Context app = RuntimeEnvironment.getApplication();
		Field last = UserMessageManager.class.getDeclaredField("lastRefreshTime");
		last.setAccessible(true);
		last.setLong(UserMessageManager.getInstance(), 0);
		AtomicInteger counted = new AtomicInteger(-1);
		UserMessageManager.getInstance().refreshInboxCount(app, counted::set);
		until("the poll", () -> counted.get() >= 0);
		assertEquals(2, counted.get());
		assertEquals(2, UserMessageManager.getUnreadCount(app));
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertNotNull(shadowOf(notifications).getNotification(9999999));
		counted.set(-1);
		UserMessageManager.getInstance().refreshInboxCount(app, counted::set);
		Thread.sleep(500);
		assertEquals("a second poll within the minute", -1, counted.get());

		// his message list: one row for me, then the conversation
		UserMessageListActivity inbox = Robolectric.buildActivity(UserMessageListActivity.class).setup().get();
		ListView senders = inbox.getListView();
		until("the inbox", () -> senders.getAdapter().getCount() == 1);
		View row = senders.getAdapter().getView(0, null, senders);
		assertEquals(me + " (2/2)", ((TextView) row.findViewById(R.id.fromusername)).getText() + " "
				+ ((TextView) row.findViewById(R.id.msgcount)).getText());
		senders.performItemClick(row, 0, 0);
		UserMessageDetailActivity his = conversation(nextScreen());
		ListView list = his.getListView();
		until("the messages", () -> bubbles(list).equals("你好|在吗|"));

		// a long press on the first: delete it
		list.getAdapter().getView(0, null, list).findViewById(R.id.layout1).performLongClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		until("the deletion", () -> bubbles(list).equals("在吗|"));

		// delete all: back to the list
		his.onOptionsItemSelected(new RoboMenuItem(R.id.deleteall));
		until("the list again", his::isFinishing);
		assertEquals(UserMessageListActivity.class.getName(), nextScreen().getComponent().getClassName());
		SocialTestSupport.logIn(me);
		UserMessageDetailActivity again = conversation(new Intent().putExtra("fromUser", bob).putExtra("type", "0"));
		assertEquals("你好|在吗|", bubbles(again.getListView()));
	}

	@Test
	public void followsASenderFromTheList() throws Exception {
		String dora = SocialTestSupport.registered("dora");
		SocialTestSupport.sendMessage(dora, me, "加我");
		UserMessageListActivity inbox = Robolectric.buildActivity(UserMessageListActivity.class).setup().get();
		ListView senders = inbox.getListView();
		until("the inbox", () -> senders.getAdapter().getCount() == 1);
		senders.getOnItemLongClickListener().onItemLongClick(senders, null, 0, 0);
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(menu).clickOnItem(0);
		until("the follow", () -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(UserMessageManager.getInstance().isFriend(dora));
	}

	@Test
	public void aFailedInsertLeavesTheStoreOpenForTheNextMessage() {
		UserMessageDb store = new UserMessageDb(RuntimeEnvironment.getApplication());
		UserMessage first = new UserMessage();
		first.setId(1);
		store.insertMessage(first);
		store.insertMessage(first);
		UserMessage second = new UserMessage();
		second.setId(2);
		store.insertMessage(second);
		assertEquals(1, store.query("select * from user_message t where t.ID=?", new String[] {"2"}).size());
	}

	@Test
	public void aMessageToNobodyIsNotSent() {
		UserMessageDetailActivity chat = conversation(new Intent().putExtra("fromUser", "nobody" + me).putExtra("type", "0"));
		send(chat, "喂");
		until("the answer", () -> ShadowToast.shownToastCount() > 0);
		assertEquals("消息发送失败", ShadowToast.getTextOfLatestToast());
		assertEquals("", bubbles(chat.getListView()));
	}
}
