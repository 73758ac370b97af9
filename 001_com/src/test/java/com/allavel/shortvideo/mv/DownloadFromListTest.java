package com.allavel.shortvideo.mv;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.allavel.common.FileUtil;
import com.allavel.common.FlvUrlFetcher;
import com.allavel.common.MediaDownloadTask;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** "Download" in the row menu of the top list, with the service that the launcher started and bound. */
@RunWith(RobolectricTestRunner.class)
public class DownloadFromListTest {

	@Test
	public void downloadFromTheTopListCompletesAndShowsAsFinished() throws Exception {
		LocalServer.start();
		Application app = RuntimeEnvironment.getApplication();
		// the downloads go to the test's own external storage
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
		File dir = new File(System.getProperty("kuaishou.downloadDir"));
		FileUtil.deleteRecursively(dir);
		dir.mkdirs();
		ShortvideoTabActivity.downloadService = service;
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class), service.onBind(new Intent()));

		ShortvideoTopActivity top = Robolectric.buildActivity(ShortvideoTopActivity.class,
				new Intent(app, ShortvideoTopActivity.class).putExtra("datatype", 1)).setup().get();
		MainLooperWait.until("the top list", () -> top.getListAdapter().getCount() > 0);
		MusicItem item = (MusicItem) top.getListAdapter().getItem(0);
		top.getListAdapter().getView(0, null, top.getListView()).findViewById(R.id.moremenuimage).performClick();
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);

		MainLooperWait.until("the download", () -> service.getTasks().size() == 1 && service.getTasks().get(0).isFinished());
		MediaDownloadTask task = service.getTasks().get(0);
		assertEquals(item.getAssetName(), task.getVideoName());
		assertEquals(item.getPlayUrl(), task.getReferer());
		File file = new File(task.getChapterFilePaths().get(0));
		// the first of the urls that the real-url resolver gives for the MV's page
		InputStream in = new URL(FlvUrlFetcher.fetchFlvInfo(item.getPlayUrl(), app, 2).getUrls().get(0)).openStream();
		assertArrayEquals(in.readAllBytes(), Files.readAllBytes(file.toPath()));
		in.close();
		assertTrue(new File(dir, task.getTaskId() + ".task").exists());

		DownloadServiceActivity manager = Robolectric.buildActivity(DownloadServiceActivity.class).setup().get();
		MainLooperWait.until("the list", () -> manager.getListAdapter().getCount() == 1);
		View row = manager.getListAdapter().getView(0, null, manager.getListView());
		assertEquals(item.getAssetName(), ((TextView) row.findViewById(R.id.title)).getText().toString());
		assertEquals("已完成", ((TextView) row.findViewById(R.id.status)).getText().toString());
		assertFalse(row.findViewById(R.id.stop).isEnabled());

		// the player gets the file and the record the list stored for it
		row.findViewById(R.id.play).performClick();
		Intent play = shadowOf(manager).getNextStartedActivity();
		assertEquals(item.getId(), play.getLongExtra("assetId", 0));
		assertEquals("file://" + file.getAbsolutePath(), play.getStringArrayListExtra("urls").get(0));
	}
}
