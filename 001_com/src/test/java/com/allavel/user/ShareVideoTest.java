package com.allavel.user;

import static com.allavel.user.AccountTestSupport.nextScreen;
import static com.allavel.user.AccountTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.allavel.common.AssetItem;
import com.allavel.common.SettingsStore;
import com.allavel.shareclass.ShareHelper;
import com.allavel.shareclass.sina.SinaLogin;
import com.allavel.shortvideo.mv.MusicItem;
import com.allavel.shortvideo.mv.R;
import com.allavel.shortvideo.mv.ShortvideoTopActivity;

import localserver.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Sharing a video from a list's row menu to a share site. */
@RunWith(RobolectricTestRunner.class)
public class ShareVideoTest {

	private String name;
	private Activity list;
	private final long assetId = System.nanoTime() % 1000000;

	@Before
	public void loggedIn() throws Exception {
		AccountTestSupport.freshSession();
		name = AccountTestSupport.newName("share");
		AccountTestSupport.registerOnServer(name, "secret8");
		assertEquals(1, UserService.getInstance().loginByPassword(name, "secret8", 0, RuntimeEnvironment.getApplication()).getCode());
		list = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/** A bound account, its token saved as the bind screens do. */
	private void bound(int shareType, String shareUsername, String password, String token, String expireIn) {
		assertEquals(1, UserService.getInstance().bindShareAccount(shareType, UserService.getShareTypeName(shareType),
				shareUsername, password, list, token, token == null ? null : token + "-secret", expireIn).getCode());
		if (token != null) {
			UserService.getInstance().saveShareToken(shareType, name, list, token, expireIn);
		}
	}

	/** The row menu's "share": the asset as the lists build it (id in fileSize, type in downloadUrl). */
	private void menuShares() {
		AssetItem video = new AssetItem();
		video.setAssetId(assetId);
		video.setAssetName("一首歌");
		video.setAssetType("4");
		video.setSourceTag("歌手");
		new ShareHelper(list, list.getString(R.string.app_name)).showShareDialog(UserService.getInstance(), video, 2);
	}

	private void picks(int site) {
		AlertDialog sites = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// Sina, QQ weibo, QQ zone, Renren, Kaixin (WeChat only in the video apps' packages)
		assertEquals(5, sites.getListView().getAdapter().getCount());
		shadowOf(sites).clickOnItem(site);
	}

	private Dialog recommendDialog(String text) throws Exception {
		Dialog recommend = ShadowDialog.getLatestDialog();
		TextView counter = (TextView) recommend.findViewById(R.id.inputSize);
		// 0x112 GBK bytes less the title and the link, counted in two-byte characters
		int left = (0x112 - ("《一首歌》http://m.share.example/,4," + assetId + ".html").getBytes("GBK").length) / 2;
		assertEquals(left, Integer.parseInt(counter.getText().toString()));
		((TextView) recommend.findViewById(R.id.sendrecommendcontent)).setText(text);
		assertEquals(left - text.length(), Integer.parseInt(counter.getText().toString()));
		recommend.findViewById(R.id.recommendpop_Ok_button).performClick();
		return recommend;
	}

	private void sharesTo(int site, String siteName) throws Exception {
		menuShares();
		picks(site);
		Dialog recommend = recommendDialog("好听");
		until("the share", () -> ("成功同步到" + siteName).equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(recommend.isShowing());
	}

	@Test
	public void sharesToSina() throws Exception {
		bound(1, "1001" + assetId, null, "sina-token", "86400");
		sharesTo(0, "新浪微博");
	}

	@Test
	public void sharesToQqWeibo() throws Exception {
		bound(2, "qq_" + assetId, null, "qqwb-token", "86400");
		sharesTo(1, "腾讯微博");
	}

	@Test
	public void sharesToQqZone() throws Exception {
		bound(5, "OPENID" + assetId, null, "qzone-token", "7776000");
		sharesTo(2, "QQ空间");
	}

	@Test
	public void sharesToRenren() throws Exception {
		bound(4, "1004" + assetId, null, "renren-token", "2592000");
		sharesTo(3, "人人网");
	}

	@Test
	public void sharesToKaixin() throws Exception {
		bound(3, "kx" + name, "kxpass", null, null);
		sharesTo(4, "开心网");
	}

	@Test
	public void anUnboundSiteIsBoundFirst() throws Exception {
		menuShares();
		picks(0);
		assertEquals("必须先绑定新浪微博才能分享哦", ShadowToast.getTextOfLatestToast());
		Intent login = nextScreen();
		assertEquals(SinaLogin.class.getName(), login.getComponent().getClassName());
		assertEquals("UserBindShare", login.getStringExtra("action"));
		ShareSiteLoginTest.pageRedirects(Robolectric.buildActivity(SinaLogin.class, login).setup().get(),
				"http://www.videoportal.example?code=" + name);
		until("the binding", () -> UserService.getInstance().hasBoundShare(1));
		sharesTo(0, "新浪微博");
	}

	@Test
	public void aVideoSharedOnceIsNotSharedAgain() throws Exception {
		bound(1, "1001" + assetId, null, "sina-token", "86400");
		sharesTo(0, "新浪微博");
		menuShares();
		picks(0);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith(list.getString(R.string.have_pushed_video)));
	}

	@Test
	public void theTopListsRowMenuSharesTwoMvsEachUnderItsOwnId() {
		bound(1, "1001" + assetId, null, "sina-token", "86400");
		LocalServer.start();
		Intent intent = new Intent(list, ShortvideoTopActivity.class).putExtra("datatype", 1);
		ShortvideoTopActivity top = Robolectric.buildActivity(ShortvideoTopActivity.class, intent).setup().get();
		until("the top list", () -> top.getListAdapter().getCount() > 1);
		for (int row = 0; row < 2; row++) {
			top.getListAdapter().getView(row, null, top.getListView()).findViewById(R.id.moremenuimage).performClick();
			shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(3);
			picks(0);
			ShadowDialog.getLatestDialog().findViewById(R.id.recommendpop_Ok_button).performClick();
			until("the share", () -> "成功同步到新浪微博".equals(ShadowToast.getTextOfLatestToast()));
			ShadowToast.reset();
			long id = ((MusicItem) top.getListAdapter().getItem(row)).getId();
			assertTrue(SettingsStore.getBooleanPref(top.getApplication(), list.getString(R.string.mvPreference), id + "sina"));
		}
	}
}
