package com.allavel.shortvideo.mv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.allavel.common.ApiUrls;
import com.allavel.common.HttpUtils;
import com.allavel.user.SocialTestSupport;
import com.allavel.user.favorite.CloudFavorites;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The songs of a music form against the local server: adding a song to a new form (with the name
 * rule), reordering and deleting songs of my form, renaming and deleting it (MusicActivity), and
 * liking and favouriting another user's form (SquareMusicActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class FormSongsTest {

	private static MusicItem song(long id) {
		MusicItem item = new MusicItem();
		item.setId(id);
		item.setAssetName("歌曲" + id);
		item.setSinger("林小雨");
		item.setPlayUrl("http://v.mvsite-a.example/show/mv" + id + ".html");
		item.setAssetType(4);
		item.setReservedStr2("mvsite-a");
		return item;
	}

	/** My forms as the server has them. */
	private static List<MusicForm> myForms() {
		Map<String, Object> p = new HashMap<String, Object>();
		p.put("action", "select");
		p.put("username", CloudFavorites.getEncodedUsername());
		List<MusicForm> forms = MusicFormService.parseDirectories(HttpUtils.postFormString(ApiUrls.shortViewDirectoryUrl, p));
		return forms == null ? new ArrayList<MusicForm>() : forms;
	}

	private static MusicForm form(List<MusicForm> forms, String name) {
		for (MusicForm mf : forms) {
			if (mf.getDirectoryName().equals(name)) return mf;
		}
		return null;
	}

	private static ArrayList<MusicItem> songs(long formId) {
		return MusicFormService.getSongs(RuntimeEnvironment.getApplication(), CloudFavorites.getEncodedUsername(), formId);
	}

	/** A form of mine holding the songs (the last one on top), opened as MusicListActivity opens it. */
	private static MusicActivity openMyForm(String name, long... ids) {
		for (int i = 0; i < ids.length; i++) {
			assertEquals(1, MusicFormService.addSong(name, song(ids[i]), i == 0 ? 1 : 2, RuntimeEnvironment.getApplication()));
		}
		MusicForm mf = form(myForms(), name);
		MusicActivity.pendingMusicList = songs(mf.getMusicId());
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MusicActivity.class);
		intent.putExtra("musicForm", mf);
		intent.putExtra("directoryId", mf.getMusicId());
		intent.putExtra("directoryName", mf.getDirectoryName());
		MusicActivity activity = Robolectric.buildActivity(MusicActivity.class, intent).setup().get();
		MainLooperWait.until("the songs", () -> activity.getListAdapter().getCount() == ids.length);
		return activity;
	}

	/** A shared form of the square, opened as MusicformSquareActivity opens it. */
	private static SquareMusicActivity openSquareForm(String name) {
		MusicForm mf = form(MusicFormService.parseDirectories(HttpUtils.getStringNoContext(ApiUrls.baseUrl)), name);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SquareMusicActivity.class);
		intent.putExtra("musicForm", mf);
		intent.putExtra("directoryId", mf.getMusicId());
		intent.putExtra("directoryName", mf.getDirectoryName());
		intent.putExtra("userCode", mf.getUserCode());
		SquareMusicActivity activity = Robolectric.buildActivity(SquareMusicActivity.class, intent).setup().get();
		MainLooperWait.until("the songs", () -> activity.getListAdapter().getCount() > 0);
		return activity;
	}

	@Test
	public void addsASongOfASharedFormToANewFormOfMine() throws Exception {
		SocialTestSupport.loggedIn("fa");
		SquareMusicActivity square = openSquareForm("东瀛金曲");
		square.currentItem = (MusicItem) square.getListAdapter().getItem(0);
		square.showDialog(3);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();

		// 13 CJK characters: more than the rule allows, nothing is made
		square.nameInput.setText("一二三四五六七八九十一二三");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		MainLooperWait.until("the name hint", () -> "歌单名最多只能输入12个汉字或24个字母".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(form(myForms(), "一二三四五六七八九十一二三"));

		square.nameInput.setText("路上听");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		MainLooperWait.until("the new form", () -> form(myForms(), "路上听") != null && form(myForms(), "路上听").getCount() == 1);
		assertEquals(square.currentItem.getId(), songs(form(myForms(), "路上听").getMusicId()).get(0).getId());
	}

	@Test
	public void reordersAndDeletesSongsOfMyForm() throws Exception {
		SocialTestSupport.loggedIn("fr");
		MusicActivity activity = openMyForm("常听", 1001, 1002, 1003);
		long moved = ((MusicItem) activity.getListAdapter().getItem(2)).getId();
		assertEquals(1001, moved);

		ListView list = activity.getListView();
		list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 0);
		MainLooperWait.until("the move menu", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // 置顶
		MainLooperWait.until("the move", () -> ((MusicItem) activity.getListAdapter().getItem(0)).getId() == moved);
		assertEquals(moved, songs(activity.userId).get(0).getId());

		shadowOf(activity).clickMenuItem(R.id.delete);
		assertEquals("del", activity.mode);
		CheckBox row = (CheckBox) activity.getListAdapter().getView(0, null, list).findViewById(R.id.delete_shortvideo_ckb);
		row.performClick();
		assertTrue(activity.findViewById(R.id.btndelete).isEnabled());
		activity.findViewById(R.id.btndelete).performClick();
		MainLooperWait.until("the delete", () -> activity.mode.equals("list") && activity.getListAdapter().getCount() == 2);
		for (MusicItem s : songs(activity.userId)) {
			assertFalse(s.getId() == moved);
		}
		assertEquals(2, songs(activity.userId).size());
	}

	@Test
	public void renamesAndDeletesMyForm() throws Exception {
		SocialTestSupport.loggedIn("fn");
		MusicActivity activity = openMyForm("旧名字", 1004);

		activity.showDialog(1);
		AlertDialog rename = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((EditText) rename.findViewById(R.id.addmusicformname)).setText("新名字");
		rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		MainLooperWait.until("the new title", () -> "新名字".equals(((TextView) activity.findViewById(R.id.mfname)).getText().toString()));
		assertNotNull(form(myForms(), "新名字"));
		assertNull(form(myForms(), "旧名字"));

		activity.showDialog(2);
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		MainLooperWait.until("the screen to close", activity::isFinishing);
		assertTrue(myForms().isEmpty());
	}

	@Test
	public void likesAndFavouritesASharedFormOnce() throws Exception {
		SocialTestSupport.loggedIn("fl");
		SquareMusicActivity square = openSquareForm("夜里听的歌");
		int likes = MusicFormService.getLikeCount(square.formId);
		TextView like = (TextView) square.findViewById(R.id.musicformlike);

		like.performClick();
		MainLooperWait.until("the like", () -> ((likes + 1) + "人").equals(like.getText().toString()));
		assertEquals(likes + 1, MusicFormService.getLikeCount(square.formId));
		// a second like is refused on the device
		like.performClick();
		MainLooperWait.until("the refusal", () -> square.getString(R.string.liked).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(likes + 1, MusicFormService.getLikeCount(square.formId));

		square.findViewById(R.id.musicformfav).performClick();
		MainLooperWait.until("the favourite", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith(square.getString(R.string.favorite_suc)));
		assertNotNull(form(MusicFormService.getFavorites(square), "夜里听的歌"));
	}
}
