package com.allavel.other;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.allavel.AppResources;
import com.allavel.common.Logger;
import com.allavel.common.StorageUtils;
import com.allavel.common.StringUtils;
import com.allavel.common.async.TaskRunner;
import com.allavel.gamedownload.AppDownloadManager;
import com.allavel.gamedownload.DownloadTask;
import com.allavel.gamedownload.GameDownloadService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 游戏中心<br>
 * 两页：游戏列表（网页，下载链接交给 GameDownloadService）和下载管理。
 */
public class KSGameActivity extends Activity implements AppDownloadManager.DownloadListener2 {

	String tag = "KSGameActivity";

	/** 游戏列表页 */
	static String gameListUrl = "http://w.appservice.example/ksapps/ksgame.jsp?packageName={packageName}&partner={partner}";

	/** 从安装程序返回时刷新任务状态 */
	static boolean installReturned = false;

	Activity activity;

	GameDownloadService downloadService = null;

	ServiceConnection serviceConnection = null;

	ProgressDialog progressDialog;

	/** 进度框 */
	Handler uiHandler;

	/** 下载管理页 */
	Handler downloadHandler;

	View gameListPage;

	View downloadPage;

	WebView webView;

	ProgressBar loadProgress;

	/** 0 载入中, 1 完成, -1 出错 */
	int loadState = 0;

	ViewPager viewPager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppResources.LayoutResource.ksgame);
		activity = this;

		uiHandler = new ProgressDialogHandler(this);
		downloadHandler = new GameDownloadHandler(this);
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("加载中……");

		Button homeButton = (Button) findViewById(AppResources.IdResource.btngohome);
		if (homeButton != null) {
			homeButton.setOnClickListener(new OpenHomeClickListener(this));
		}

		LayoutInflater inflater = getLayoutInflater();
		gameListPage = inflater.inflate(AppResources.LayoutResource.ksgamelist, null);
		downloadPage = inflater.inflate(AppResources.LayoutResource.gamedownload, null);

		loadProgress = (ProgressBar) gameListPage.findViewById(AppResources.IdResource.load_progress);
		webView = (WebView) gameListPage.findViewById(AppResources.IdResource.wv);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new GameWebViewClient(this, gameListPage));
		webView.setWebChromeClient(new GameWebChromeClient(this));

		List<View> pages = new ArrayList<View>();
		pages.add(gameListPage);
		pages.add(downloadPage);
		viewPager = (ViewPager) findViewById(AppResources.IdResource.viewPager);
		viewPager.setAdapter(new GamePagerAdapter(pages));

		// 标签按钮的 tag 为页号
		ViewGroup tabs = (ViewGroup) findViewById(AppResources.IdResource.viewGroup);
		for (int i = 0; i < tabs.getChildCount(); i++) {
			tabs.getChildAt(i).setOnClickListener(new PagerTabClickListener(this));
		}

		loadUrl(webView, getGameListUrl());

		serviceConnection = new GameServiceConnection(this);
		Intent intent = new Intent(this, GameDownloadService.class);
		startService(intent);
		bindService(intent, serviceConnection, BIND_AUTO_CREATE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (installReturned && downloadService != null) {
			refreshTasks();
		}
	}

	@Override
	protected void onDestroy() {
		if (downloadService != null) {
			downloadService.listener = null;
		}
		if (serviceConnection != null) {
			unbindService(serviceConnection);
		}
		progressDialog.dismiss();
		super.onDestroy();
	}

	final String getGameListUrl() {
		String url = StringUtils.replace(gameListUrl, "{packageName}", getPackageName());
		return StringUtils.replace(url, "{partner}", getString(AppResources.StringResource.partner));
	}

	void loadUrl(WebView view, String url) {
		new GameLoadThread(this, view, url).start();
	}

	static void reloadPage(KSGameActivity activity) {
		activity.loadUrl(activity.webView, activity.getGameListUrl());
	}

	/**
	 * 服务绑定后载入下载任务
	 */
	static void initDownloadTasks(KSGameActivity activity) {
		activity.downloadService.listener = activity;
		TaskRunner runner = new TaskRunner(activity);
		runner.setTask(new InitDownloadTasksTask(activity));
		runner.setSuccessCallback(new ServiceReadyCallback(activity));
		runner.setErrorCallback(new NetworkTimeoutCallback(activity));
		runner.execute();
	}

	void refreshTasks() {
		new DownloadListThread(this).start();
	}

	/**
	 * 下载管理页：每个任务一行，行的 tag 为任务 id
	 */
	void showTasks(List<DownloadTask> tasks) {
		LinearLayout list = (LinearLayout) downloadPage.findViewById(AppResources.IdResource.layoutdownloading);
		list.removeAllViews();
		LayoutInflater inflater = getLayoutInflater();
		for (int i = 0; i < tasks.size(); i++) {
			DownloadTask task = tasks.get(i);
			View row = inflater.inflate(AppResources.LayoutResource.downloading_row, list, false);
			row.setTag(Long.valueOf(task.getTaskId()));
			row.setOnLongClickListener(new DeleteGameLongClickListener(this, task));
			updateRow(row, task);
			list.addView(row);
		}
	}

	void updateRow(View row, DownloadTask task) {
		int percent = task.getAppSize() > 0 ? (int) Math.min(100, 100 * task.getDownloadedBytes() / task.getAppSize()) : 0;
		String status;
		int button;
		View.OnClickListener action;
		switch (task.getStatus()) {
		case DownloadTask.STATUS_IN_QUEUE:
			status = "等待下载";
			button = AppResources.IdResource.btndownwait;
			action = new GameDownloadClickListener(this, task);
			break;
		case DownloadTask.STATUS_RUNNING:
			status = "正在下载";
			button = AppResources.IdResource.btndownpause;
			action = new CancelDownloadClickListener(this, task);
			break;
		case DownloadTask.STATUS_FINISHED:
			percent = 100;
			status = "下载完成";
			button = AppResources.IdResource.btndowninstall;
			action = new StartInstallClickListener(this, task);
			break;
		case DownloadTask.STATUS_INSTALLED:
			percent = 100;
			status = "已安装";
			button = AppResources.IdResource.btndownopen;
			action = new LaunchGameClickListener(this, task);
			break;
		default:
			status = "已暂停";
			button = AppResources.IdResource.btndownrestart;
			action = new RetryDownloadClickListener(this, task);
			break;
		}
		((TextView) row.findViewById(AppResources.IdResource.txtVideoTitle)).setText(task.getGameName());
		((TextView) row.findViewById(AppResources.IdResource.txtdownSize)).setText(
				StorageUtils.formatSize(Math.min(task.getDownloadedBytes(), task.getAppSize())) + "/" + StorageUtils.formatSize(task.getAppSize()));
		((ProgressBar) row.findViewById(AppResources.IdResource.pgbrating)).setProgress(percent);
		((TextView) row.findViewById(AppResources.IdResource.txtProgress)).setText(percent + "%");
		((TextView) row.findViewById(AppResources.IdResource.txtdownloadstatus)).setText(status);
		int[] buttons = { AppResources.IdResource.btndownwait, AppResources.IdResource.btndownpause,
				AppResources.IdResource.btndowninstall, AppResources.IdResource.btndownopen, AppResources.IdResource.btndownrestart };
		for (int i = 0; i < buttons.length; i++) {
			row.findViewById(buttons[i]).setVisibility(buttons[i] == button ? View.VISIBLE : View.GONE);
		}
		row.findViewById(button).setOnClickListener(action);
	}

	/**
	 * 打开安装程序
	 */
	static void installApk(KSGameActivity activity, String apkPath, String packageName, long taskId, String partner) {
		Logger.verbose(activity.tag, "install " + taskId + " " + packageName + " " + apkPath);
		com.umeng.a.a_2.a(activity, StringUtils.formatPartnerId(partner, 2), packageName);
		installReturned = true;
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
		activity.startActivity(intent);
	}

	// 下载服务的回调（在主线程）

	@Override
	public void onTaskFinished(DownloadTask task) {
		uiHandler.sendEmptyMessage(1);
		refreshTasks();
	}

	@Override
	public void onTaskRemoved(DownloadTask task) {
		refreshTasks();
	}

	@Override
	public void onTaskUpdated(DownloadTask task) {
		downloadHandler.obtainMessage(4, task).sendToTarget();
	}

	@Override
	public void onMobileNetworkWarning(DownloadTask task) {
		uiHandler.sendEmptyMessage(1);
		refreshTasks();
	}

	static final class GamePagerAdapter extends PagerAdapter {
		final List<View> pages;

		GamePagerAdapter(List<View> pages) {
			this.pages = pages;
		}

		@Override
		public int getCount() {
			return pages.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(pages.get(position));
			return pages.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
