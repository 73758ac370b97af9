package com.allavel.shortvideo.mv;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.allavel.common.FileUtil;
import com.allavel.common.MediaDownloadTask;
import com.allavel.videoplayer.ThirdPartyVideoPlayerActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.ArrayList;

import localserver.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/**
 * Downloads: the service started by the launcher, the download manager, the files of a finished
 * download; against the local server's resolver and media files.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {

	/** An MV of two parts (mp4) on the local server. */
	static final String PAGE = "http://www.mvsite-b.example/mv/mv1006.html";

	Application app;
	DownloadService service;

	@Before
	public void setUp() {
		LocalServer.start();
		app = RuntimeEnvironment.getApplication();
		// the downloads go to the test's own external storage
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		service = startService();
		// the storage outlives a test: start without the tasks of the others
		File dir = new File(System.getProperty("kuaishou.downloadDir"));
		FileUtil.deleteRecursively(dir);
		dir.mkdirs();
	}

	/** The service as the launcher starts and binds it; the manager's binding gets the same one. */
	private DownloadService startService() {
		DownloadService s = Robolectric.buildService(DownloadService.class).create().get();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class), s.onBind(new Intent()));
		return s;
	}

	private DownloadServiceActivity openManager(Intent intent) {
		DownloadServiceActivity manager = Robolectric.buildActivity(DownloadServiceActivity.class, intent).setup().get();
		MainLooperWait.until("the service's tasks", () -> manager.downloadService != null);
		return manager;
	}

	/** The manager, opened the way the list screens open it to download one video. */
	private DownloadServiceActivity downloadInManager(String name, String page) {
		Intent intent = new Intent(app, DownloadServiceActivity.class).putExtra("videoName", name).putExtra("videoType", 2)
				.putExtra("refererPage", page);
		DownloadServiceActivity manager = openManager(intent);
		MainLooperWait.until("the new task", () -> manager.taskList.size() == 1);
		return manager;
	}

	private static View row(DownloadServiceActivity manager, int position) {
		return manager.getListAdapter().getView(position, null, manager.getListView());
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static byte[] get(String url) throws Exception {
		InputStream in = new URL(url).openStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toByteArray();
	}

	@Test
	public void stoppedWithoutWifiThenResumedByRangeFromWhereItStopped() throws Exception {
		// downloads only over wifi, and the network is a mobile one: the first part stops at once
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("setting_download_wifi", true).commit();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
				ShadowNetworkInfo.newInstance(DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
		DownloadServiceActivity manager = downloadInManager("城市之光", PAGE);
		MediaDownloadTask task = manager.taskList.get(0);
		MainLooperWait.until("the stop", () -> task.getStatus() == MediaDownloadTask.STATUS_STOPPED);
		MainLooperWait.until("the list", () -> "已暂停".equals(text(row(manager, 0), R.id.status)));
		assertEquals("继续", ((Button) row(manager, 0).findViewById(R.id.stop)).getText().toString());
		assertEquals(2, task.getChapterFilePaths().size());
		assertEquals(0, task.getCompletedChapters());

		// half of the first part is on disk, as a broken-off download leaves it
		byte[] part1 = get("http://media.videoportal.example/media/mv1006/1.mp4");
		FileOutputStream out = new FileOutputStream(task.getChapterFilePaths().get(0));
		out.write(part1, 0, part1.length / 2);
		out.close();

		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("setting_download_wifi", false).commit();
		row(manager, 0).findViewById(R.id.stop).performClick();
		MainLooperWait.until("the rest", () -> task.isFinished());
		assertArrayEquals(part1, Files.readAllBytes(new File(task.getChapterFilePaths().get(0)).toPath()));
		assertArrayEquals(get("http://media.videoportal.example/media/mv1006/2.mp4"),
				Files.readAllBytes(new File(task.getChapterFilePaths().get(1)).toPath()));
		MainLooperWait.until("the list", () -> "已完成".equals(text(row(manager, 0), R.id.status)));
	}

	@Test
	public void aWaitingTaskIsPausedAndContinuedWhenASlotIsFree() {
		// no download may run at the same time: the new task waits in the queue
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("setting_download_activetask", "0").commit();
		DownloadServiceActivity manager = downloadInManager("城市之光", PAGE);
		MediaDownloadTask task = manager.taskList.get(0);
		assertEquals("排队等待", text(row(manager, 0), R.id.status));
		assertTrue(service.waitingTasks.contains(task));

		row(manager, 0).findViewById(R.id.stop).performClick();
		assertEquals(MediaDownloadTask.STATUS_STOPPED, task.getStatus());
		assertFalse(service.waitingTasks.contains(task));
		MainLooperWait.until("the list", () -> "已暂停".equals(text(row(manager, 0), R.id.status)));
		assertEquals("继续", ((Button) row(manager, 0).findViewById(R.id.stop)).getText().toString());

		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("setting_download_activetask", "2").commit();
		row(manager, 0).findViewById(R.id.stop).performClick();
		MainLooperWait.until("the download", () -> task.isFinished() && service.runningTasks.isEmpty());
		assertEquals(2, task.getCompletedChapters());
	}

	@Test
	public void deleteRemovesTheTaskAndItsFiles() {
		DownloadServiceActivity manager = downloadInManager("城市之光", PAGE);
		MediaDownloadTask task = manager.taskList.get(0);
		MainLooperWait.until("the download", () -> task.isFinished());
		File dir = new File(task.getMediaFileDir());
		File taskFile = new File(System.getProperty("kuaishou.downloadDir"), task.getTaskId() + ".task");
		assertTrue(dir.exists() && taskFile.exists());

		row(manager, 0).findViewById(R.id.delete).performClick();
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		MainLooperWait.until("the empty list", () -> manager.taskList.isEmpty() && manager.getListView().getFooterViewsCount() == 1);
		assertEquals("没有下载任务", manager.footerView.getText().toString());
		assertTrue(service.getTasks().isEmpty());
		assertFalse(dir.exists());
		assertFalse(taskFile.exists());
	}

	@Test
	public void theManagerListsTheSavedTasksAfterARestart() {
		DownloadServiceActivity first = downloadInManager("城市之光", PAGE);
		MediaDownloadTask done = first.taskList.get(0);
		MainLooperWait.until("the download", () -> done.isFinished());
		// the same video again is refused
		first.getIntent().putExtra("refererPage", PAGE);
		first.initTasks();
		MainLooperWait.until("the refusal", () -> "城市之光已在下载列表中".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, service.getTasks().size());

		// the next start of the program reads the task files
		service.onDestroy();
		service = startService();
		DownloadServiceActivity manager = openManager(new Intent(app, DownloadServiceActivity.class));
		MainLooperWait.until("the list", () -> manager.getListAdapter().getCount() == 1);
		MediaDownloadTask task = manager.taskList.get(0);
		assertEquals(done.getTaskId(), task.getTaskId());
		assertEquals("城市之光", text(row(manager, 0), R.id.title));
		assertEquals("已完成", text(row(manager, 0), R.id.status));
		assertEquals("共 2 个文件", text(row(manager, 0), R.id.progress_info));
		assertEquals(done.getChapterFilePaths(), task.getChapterFilePaths());

		// play the downloaded files
		row(manager, 0).findViewById(R.id.play).performClick();
		Intent play = shadowOf(manager).getNextStartedActivity();
		assertFalse(play.getBooleanExtra("isOnline", true));
		assertEquals(PAGE, play.getStringExtra("referer"));
		assertEquals("file://" + task.getChapterFilePaths().get(1), play.getStringArrayListExtra("urls").get(1));
	}

	@Test
	public void theExplorerListsTheFilesAndPlaysThemInARow() {
		DownloadServiceActivity manager = downloadInManager("城市之光", PAGE);
		MediaDownloadTask task = manager.taskList.get(0);
		MainLooperWait.until("the download", () -> task.isFinished());
		MainLooperWait.until("the list", () -> row(manager, 0).findViewById(R.id.explore).isEnabled());
		row(manager, 0).findViewById(R.id.explore).performClick();
		Intent intent = shadowOf(manager).getNextStartedActivity();
		assertEquals(DownloadExploreListActivity.class.getName(), intent.getComponent().getClassName());

		DownloadExploreListActivity explorer = Robolectric.buildActivity(DownloadExploreListActivity.class, intent).setup().get();
		assertEquals(2, explorer.getListAdapter().getCount());
		View first = explorer.getListAdapter().getView(0, null, explorer.getListView());
		assertEquals("1.mp4", text(first, R.id.filename));
		assertEquals("已下载", text(first, R.id.statustext));
		assertEquals(task.getMediaFileDir(), ((TextView) explorer.findViewById(R.id.mediaFileDir)).getText().toString());

		((CheckBox) explorer.findViewById(R.id.continuePlay_checkbox)).setChecked(true);
		explorer.getListView().performItemClick(first, 1, 1);
		Intent play = shadowOf(explorer).getNextStartedActivity();
		assertEquals(ThirdPartyVideoPlayerActivity.class.getName(), play.getComponent().getClassName());
		ArrayList<String> urls = play.getStringArrayListExtra("urls");
		assertEquals(2, urls.size());
		assertEquals(1, play.getIntExtra("currPlayUrlIndex", -1));
		assertEquals("file://" + task.getChapterFilePaths().get(1), urls.get(1));
	}

	@Test
	public void theNoticeOpensThePartnerPageWhichShowsItsTitleAndCountsTheView() throws Exception {
		String page = "http://www.mvsite-b.example/mv/mv1006.html?from=notice" + System.nanoTime();
		DownloadServiceActivity.noticeHtml = "<b>影城购票</b>";
		DownloadServiceActivity.prepaidUrl = page;
		try {
			DownloadServiceActivity manager = openManager(new Intent(app, DownloadServiceActivity.class));
			MainLooperWait.until("the notice", () -> manager.noticeView.getVisibility() == View.VISIBLE);
			assertEquals("影城购票", manager.noticeView.getText().toString());
			manager.noticeView.performClick();
			Intent intent = shadowOf(manager).getNextStartedActivity();
			assertEquals(PrepaidActivity.class.getName(), intent.getComponent().getClassName());

			PrepaidActivity prepaid = Robolectric.buildActivity(PrepaidActivity.class, intent).setup().get();
			assertEquals(page, shadowOf(prepaid.webView).getLastLoadedUrl());
			shadowOf(prepaid.webView).getWebChromeClient().onReceivedTitle(prepaid.webView, "城市之光 - 影城");
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals("城市之光 - 影城", ((TextView) prepaid.findViewById(R.id.title_msg)).getText().toString());

			// every request of the counter counts one more view of the page: the app's came first
			String counter = "http://w.videoservice.example/webservice/webviewCount.jsp?packagename=test&mac=&url="
					+ URLEncoder.encode(page, "GBK");
			int[] polls = { 0 };
			MainLooperWait.until("the page view", () -> {
				try {
					return Integer.parseInt(new String(get(counter)).trim()) > ++polls[0];
				} catch (Exception e) {
					throw new AssertionError(e);
				}
			});

			prepaid.findViewById(R.id.logout_back_button).performClick();
			assertTrue(prepaid.isFinishing());
		} finally {
			DownloadServiceActivity.noticeHtml = null;
			DownloadServiceActivity.prepaidUrl = null;
		}
	}
}
