package com.allavel.other;

import static com.allavel.other.OtherTestSupport.nextScreen;
import static com.allavel.other.OtherTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.allavel.exchange.model.ExchangeInfo;
import com.allavel.shortvideo.mv.R;
import com.allavel.user.UserService;

import localserver.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Comments on a video: the list from the server, a new comment, a vote, and the two-minute rule. */
@RunWith(RobolectricTestRunner.class)
public class CheckInActivityTest {

	private final String me = "fan" + Long.toString(System.nanoTime() % 1000000000L, 36);
	private final long assetId = System.nanoTime() % 1000000000L;
	private CheckInActivity screen;

	@Before
	public void open() throws Exception {
		LocalServer.start();
		Context app = RuntimeEnvironment.getApplication();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
				Manifest.permission.ACCESS_WIFI_STATE);
		app.getSharedPreferences("KuaiShouUserService", 0).edit().putString("username", me).putString("password", "secret1").commit();
		UserService.getInstance().setUsername(me);
		// another user commented earlier
		OtherTestSupport.http("http://w.videosite.example/webservice/sign.jsp?method=add",
				"assetid=" + assetId + "&itemid=7&assettype=4&assetcode=mv1&username=other&assetname=Song&text_comments=nice");
		Intent intent = new Intent().putExtra("itemid", 7L).putExtra("assetid", assetId).putExtra("assetname", "Song")
				.putExtra("assetcode", "mv1").putExtra("assettype", "4").putExtra("bigimageurl", "").putExtra("assetKey", "mv1");
		screen = Robolectric.buildActivity(CheckInActivity.class, intent).setup().get();
		until("the comment list", () -> screen.getListAdapter().getCount() == 1);
	}

	private void comment(String text) {
		((EditText) screen.findViewById(R.id.checkin_content)).setText(text);
		screen.findViewById(R.id.checkin_submitbtn).performClick();
	}

	@Test
	public void commentIsAddedThenAnotherUsersCommentIsVotedUseful() throws Exception {
		comment("好听");
		until("the answer", () -> ShadowToast.shownToastCount() > 0);
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		assertEquals(me, ((ExchangeInfo) screen.getListAdapter().getItem(0)).getTitle());
		assertTrue(OtherTestSupport.http("http://w.videosite.example/webservice/sign.jsp?method=find&assetid=" + assetId
				+ "&itemid=7&start=0&rows=20", null).contains("\"username\":\"" + me + "\",\"text_comments\":\"好听\""));

		ListView list = screen.getListView();
		list.performItemClick(null, 1, 1);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		until("the vote", () -> ShadowToast.shownToastCount() > 1);
		assertEquals("点评成功", ShadowToast.getTextOfLatestToast());
		assertTrue(OtherTestSupport.http("http://w.videosite.example/webservice/sign.jsp?method=find&assetid=" + assetId
				+ "&itemid=7", null).contains("\"username\":\"other\",\"text_comments\":\"nice\""));
		assertTrue(OtherTestSupport.http("http://w.videosite.example/webservice/sign.jsp?method=find&assetid=" + assetId
				+ "&itemid=7", null).contains("\"useful\":1"));

		list.performItemClick(null, 1, 1);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent message = nextScreen();
		assertEquals("other", message.getStringExtra("fromUser"));
	}

	@Test
	public void theCommenterIsFollowed() throws Exception {
		OtherTestSupport.register(me);
		OtherTestSupport.register("other");
		screen.getListView().performItemClick(null, 0, 0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		until("the follow", () -> ShadowToast.shownToastCount() > 0);
		assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theNextPageIsLoadedAtTheEndOfTheList() throws Exception {
		for (int i = 0; i < 20; i++) {
			OtherTestSupport.http("http://w.videosite.example/webservice/sign.jsp?method=add", "assetid=" + assetId
					+ "&itemid=7&assettype=4&assetcode=mv1&username=other&assetname=Song&text_comments=more" + i);
		}
		CheckInActivity list = Robolectric.buildActivity(CheckInActivity.class, screen.getIntent()).setup().get();
		until("the first page", () -> list.getListAdapter().getCount() == 20);
		// the last row but the footer comes into view
		list.scrollListener.onScroll(list.getListView(), 10, 10, 21);
		until("the next page", () -> list.getListAdapter().getCount() == 21);
	}

	@Test
	public void secondCommentWithinTwoMinutesIsRefused() throws Exception {
		comment("第一条");
		until("the first answer", () -> ShadowToast.shownToastCount() > 0);
		comment("第二条");
		until("the second answer", () -> ShadowToast.shownToastCount() > 1);
		assertEquals("请勿短时间内重复评论", ShadowToast.getTextOfLatestToast());
		String onServer = OtherTestSupport.http("http://w.videosite.example/webservice/sign.jsp?method=find&assetid=" + assetId
				+ "&itemid=7", null);
		assertTrue(onServer, onServer.contains("第一条") && !onServer.contains("第二条"));
	}
}
