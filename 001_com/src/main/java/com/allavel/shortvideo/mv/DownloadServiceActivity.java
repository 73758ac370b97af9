package com.allavel.shortvideo.mv;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.allavel.common.Logger;
import com.allavel.common.MediaDownloadTask;
import com.allavel.common.async.TaskRunner;
import com.allavel.common.model.DownloadTask;

import java.util.ArrayList;

/**
 * 下载管理: 下载服务中的任务列表(进度, 暂停/继续, 删除, 全部重试, 播放, 浏览文件), 公告和充值页面的链接.
 * 带 refererPage 的 Intent 先新建下载任务(extras videoName, videoType, refererPage).
 */
public class DownloadServiceActivity extends ListActivity {
	static String TAG = "DownloadServiceActivity";
	/** 公告(HTML), 为空时不显示 */
	public static String noticeHtml = null;
	/** 点击公告打开的页面 */
	public static String prepaidUrl = null;

	DownloadService downloadService = null;
	ServiceConnection serviceConnection = null;
	Handler handler = new DownloadListHandler(this);
	ArrayList<MediaDownloadTask> taskList = new ArrayList<MediaDownloadTask>();
	TextView footerView = null;
	TextView noticeView = null;
	View.OnClickListener noticeClickListener = new PrepaidClickListener(this);
	/** 服务只保存回调的弱引用, 这里保持它 */
	DownloadService.TaskCallback taskCallback = new TaskStateCallback(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.downloadservice_activity);
		NavigationHelper.setupNavigation(this);

		noticeView = (TextView) findViewById(R.id.warning);
		footerView = new TextView(this);
		footerView.setGravity(Gravity.CENTER);
		ImageView search = (ImageView) findViewById(R.id.search_icon);
		if (search != null) {
			search.setOnClickListener(new DownloadSearchClickListener(this));
		}
		Button retry = (Button) findViewById(R.id.btnrefresh);
		if (retry != null) {
			retry.setOnClickListener(new RetryClickListener(this));
		}
		setListAdapter(new DownloadListAdapter(this, taskList));

		Intent service = new Intent(this, DownloadService.class);
		startService(service);
		serviceConnection = new DownloadServiceConnection5(this);
		bindService(service, serviceConnection, Context.BIND_AUTO_CREATE);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		if (downloadService != null) {
			initTasks();
		}
	}

	@Override
	protected void onDestroy() {
		if (serviceConnection != null) {
			unbindService(serviceConnection);
		}
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.downloadservicemenu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.menu_refresh) {
			refreshTasks();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/** 载入保存的任务, 处理 Intent 带来的新任务, 然后刷新列表 */
	final void initTasks() {
		TaskRunner taskRunner = new TaskRunner(this);
		taskRunner.setTask(new InitDownloadTasksCallback(this));
		taskRunner.setSuccessCallback(new RefreshCallback2(this));
		taskRunner.setErrorCallback(new DownloadErrorCallback(this));
		taskRunner.execute();
	}

	final void handleIntent(Intent intent) {
		String refererPage = intent == null ? null : intent.getStringExtra("refererPage");
		if (refererPage == null) {
			return;
		}
		if (downloadService == null) {
			Logger.verbose(TAG, "cannot handle intent: downloadService is null.");
			return;
		}
		DownloadTask task = new DownloadTask();
		task.setFilePath(intent.getStringExtra("videoName"));
		task.setPageIndex(intent.getIntExtra("videoType", 2));
		task.setSubtitle(refererPage);
		downloadService.addTask(task);
		// handled once: a later initTasks must not add it again
		intent.removeExtra("refererPage");
	}

	/** 重新读取任务列表 */
	final void refreshTasks() {
		new SendMessageThread(this).start();
	}

	final void refreshViews() {
		noticeView.setVisibility(noticeHtml != null && noticeHtml.trim().length() > 0 ? View.VISIBLE : View.GONE);
		if (downloadService != null) {
			for (int i = 0; i < taskList.size(); i++) {
				downloadService.setTaskCallback(taskList.get(i), taskCallback);
			}
		}
	}

	/** 全部重试: 停下所有未完成的任务, 再按同时下载的任务数重新排队 */
	final void cancelAllTasks() {
		if (downloadService == null) {
			return;
		}
		ArrayList<MediaDownloadTask> tasks = new ArrayList<MediaDownloadTask>(downloadService.getTasks());
		for (int i = tasks.size() - 1; i >= 0; i--) {
			if (tasks.get(i).isFinished()) {
				tasks.remove(i);
			} else {
				downloadService.stopTask(tasks.get(i));
			}
		}
		// the oldest first, as they were added
		for (int i = tasks.size() - 1; i >= 0; i--) {
			downloadService.resumeTask(tasks.get(i));
		}
	}

	final String getStatusText(MediaDownloadTask task) {
		switch (task.getStatus()) {
		case MediaDownloadTask.STATUS_STOPPED:
			return getString(R.string.task_status_paused);
		case MediaDownloadTask.STATUS_WAITING:
			return getString(R.string.task_status_busy);
		case MediaDownloadTask.STATUS_PREPARING:
			return getString(R.string.task_status_preparing);
		case MediaDownloadTask.STATUS_RUNNING:
			return getString(R.string.task_status_running);
		case MediaDownloadTask.STATUS_FINISHED:
			return getString(R.string.task_status_finished);
		default:
			return getString(R.string.task_status_ready);
		}
	}

	final class DownloadListAdapter extends ArrayAdapter<MediaDownloadTask> {
		final DownloadServiceActivity activity;

		DownloadListAdapter(DownloadServiceActivity activity, ArrayList<MediaDownloadTask> tasks) {
			super(activity, R.layout.downloadservicerow, tasks);
			this.activity = activity;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			if (view == null) {
				view = LayoutInflater.from(activity).inflate(R.layout.downloadservicerow, null);
			}
			MediaDownloadTask task = getItem(position);
			int progress = task.getTotalProgress();
			((TextView) view.findViewById(R.id.title)).setText(task.getVideoName());
			((TextView) view.findViewById(R.id.url)).setText(task.getReferer());
			((TextView) view.findViewById(R.id.status)).setText(getStatusText(task));
			((ProgressBar) view.findViewById(R.id.progress_horizontal)).setProgress(progress);
			TextView progressInfo = (TextView) view.findViewById(R.id.progress_info);
			if (task.isFinished()) {
				progressInfo.setText(getString(R.string.progress_finished_text_template, task.getCompletedChapters()));
			} else {
				progressInfo.setText(getString(R.string.progress_text_template, progress));
			}

			Button play = (Button) view.findViewById(R.id.play);
			play.setEnabled(task.isFinished());
			play.setOnClickListener(new PlayItemClickListener(this, task));
			Button stop = (Button) view.findViewById(R.id.stop);
			stop.setText(task.isFailed() ? R.string.download_start_text : R.string.download_stop_text);
			stop.setEnabled(!task.isFinished());
			stop.setOnClickListener(new TaskPauseClickListener(activity, task));
			Button explore = (Button) view.findViewById(R.id.explore);
			explore.setEnabled(task.getCompletedChapters() > 0);
			explore.setOnClickListener(new TaskExploreClickListener(activity, task));
			((Button) view.findViewById(R.id.delete)).setOnClickListener(new TaskDeleteClickListener(activity, task));
			return view;
		}
	}
}
