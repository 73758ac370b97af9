package com.allavel.shortvideo.mv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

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

/** The singer page as the hot singers tab opens it: the singer's MVs on page 1, the singer's weibo on page 2. */
@RunWith(RobolectricTestRunner.class)
public class SingerInfoActivityTest {

	private SingerInfoActivity singer;

	@Before
	public void startServerAndDownloads() {
		LocalServer.start();
		// the download service the singer page binds
		Application app = RuntimeEnvironment.getApplication();
		DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class), service.onBind(new Intent()));
	}

	private void open(String name) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingerInfoActivity.class)
				.putExtra("singername", name).putExtra("average", 86);
		singer = Robolectric.buildActivity(SingerInfoActivity.class, intent).setup().get();
	}

	private void openWithBothPages() {
		open("林小雨");
		MainLooperWait.until("both pages", () -> singer.videoAdapter.getCount() > 0 && singer.weiboAdapter.getCount() > 0);
	}

	@Test
	public void bothPagesFilledAndAPictureOpensThePreview() {
		openWithBothPages();
		assertEquals("86微博/Hour", ((TextView) singer.findViewById(R.id.hottext)).getText().toString());
		assertEquals(3, singer.videoAdapter.getCount());
		for (int i = 0; i < 3; i++) {
			assertEquals("林小雨", singer.videoAdapter.getItem(i).getSinger());
		}
		assertEquals("已加载3/3条资源。", singer.statusText.getText().toString());

		assertEquals(3, singer.weiboAdapter.getCount());
		View post = singer.weiboAdapter.getView(0, null, null);
		assertEquals("林小雨", ((TextView) post.findViewById(R.id.username)).getText().toString());
		assertTrue(((TextView) post.findViewById(R.id.weibo_text)).getText().toString().startsWith("新MV《"));
		assertEquals(View.VISIBLE, singer.weiboPanel.findViewById(R.id.msgLayout).getVisibility());

		post.findViewById(R.id.weibo_image).performClick();
		Intent preview = shadowOf(singer).getNextStartedActivity();
		assertEquals(PreviewImageActivity.class.getName(), preview.getComponent().getClassName());
		assertEquals(singer.weiboAdapter.getItem(0).getBmiddlePic(), preview.getStringExtra("original_pic"));

		singer.selectButton.performClick();
		assertEquals(1, singer.viewPager.getCurrentItem());
	}

	@Test
	public void aCommentIsPostedThroughTheBoundSinaAccount() {
		openWithBothPages();
		UserService us = UserService.getInstance();
		String name = "singer" + Long.toString(System.nanoTime() % 1000000000L, 36);
		assertEquals(1, us.register(name, "secret8", 0, singer).getCode());
		assertEquals(1, us.loginByPassword(name, "secret8", 0, singer).getCode());
		assertEquals(1, us.bindShareAccount(1, UserService.getShareTypeName(1), "1001" + name, null, singer, "sina-token", "sina-token-secret", "86400").getCode());
		us.saveShareToken(1, name, singer, "sina-token", "86400");

		TextView comment = (TextView) singer.weiboPanel.findViewById(R.id.sendcontent);
		comment.setText("新歌好听");
		singer.weiboPanel.findViewById(R.id.send_button).performClick();
		// the chooser: Sina, QQ weibo, Kaixin, Renren
		AlertDialog sites = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals(4, sites.getListView().getAdapter().getCount());
		shadowOf(sites).clickOnItem(0);
		MainLooperWait.until("the post", () -> "发表成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("", comment.getText().toString());
	}

	@Test
	public void anEmptyCommentIsNotSent() {
		openWithBothPages();
		singer.weiboPanel.findViewById(R.id.send_button).performClick();
		MainLooperWait.until("the toast", () -> ShadowToast.getLatestToast() != null);
		assertEquals("输入框不能为空", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aSingerWithoutMvsShowsNothingFound() {
		open("无名歌手");
		MainLooperWait.until("the empty answer", () -> singer.getString(R.string.search_null).equals(singer.statusText.getText().toString()));
		MainLooperWait.until("the empty feed", () -> singer.weiboPanel.findViewById(R.id.msgLayout).getVisibility() == View.VISIBLE);
		assertEquals(0, singer.videoAdapter.getCount());
		assertEquals(0, singer.weiboAdapter.getCount());
	}
}
