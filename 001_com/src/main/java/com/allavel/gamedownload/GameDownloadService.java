package com.allavel.gamedownload;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.widget.RemoteViews;
import android.view.WindowManager;

import com.allavel.AppResources;
import com.allavel.common.FileUtil;
import com.allavel.common.ImageCache;
import com.allavel.common.Logger;
import com.allavel.common.SettingsStore;
import com.allavel.common.StorageUtils;
import com.allavel.other.KSGameActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 游戏下载服务<br>
 * 在后台下载游戏 apk（断点续传，最多同时下载两个，其余排队），以通知栏显示进度；
 * 每个下载任务保存为下载目录中的一个 properties 文件。
 */
public class GameDownloadService extends Service implements AppDownloadManager.DownloadListener2 {

	static String tag = "GameDownloadService";

	public static final int STATUS_READY = 1;
	/** 任务载入完成后为 STATUS_READY */
	public static int serviceStatus = 0;

	/** 正在下载的汇总通知 */
	static final int NOTIFICATION_DOWNLOADING = 0x6a6d;

	/** 界面监听（游戏中心） */
	public AppDownloadManager.DownloadListener2 listener = null;

	/** 正在创建下载任务的游戏名 */
	List<String> taskKeys = Collections.synchronizedList(new ArrayList<String>());

	Handler notifyHandler = new DownloadHandler(this);

	Handler toastHandler = new ToastHandler(this);

	/** 下载管理器的回调来自下载线程，转到主线程处理 */
	Handler eventHandler = new TaskEventHandler(this);

	/** taskId -> 任务 */
	Map<String, WeakReference<DownloadTask>> tasks = Collections.synchronizedMap(new LinkedHashMap<String, WeakReference<DownloadTask>>());

	/** 服务运行期间任务常驻内存（排队等状态只在内存中） */
	Map<String, DownloadTask> heldTasks = Collections.synchronizedMap(new HashMap<String, DownloadTask>());

	NotificationManager notificationManager = null;

	private final IBinder binder = new LocalBinder();

	public class LocalBinder extends Binder {
		public GameDownloadService getService() {
			return GameDownloadService.this;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		loadTasks();
	}

	/**
	 * BackendReceiver 转来的广播：有应用安装或卸载时更新已下载游戏的安装状态
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			String action = intent.getAction();
			Logger.verbose(tag, "onStartCommand " + action);
			if (Intent.ACTION_PACKAGE_ADDED.equals(action) || Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
				List<DownloadTask> list = getTasks();
				for (int i = 0; i < list.size(); i++) {
					DownloadTask task = list.get(i);
					if (task.getPackageName() != null && (task.getStatus() == DownloadTask.STATUS_FINISHED
							|| task.getStatus() == DownloadTask.STATUS_INSTALLED)) {
						task.setStatus(DownloadTask.isPackageInstalled(getApplication(), task.getPackageName())
								? DownloadTask.STATUS_INSTALLED : DownloadTask.STATUS_FINISHED);
					}
				}
				if (listener != null) {
					listener.onTaskFinished((DownloadTask) null);
				}
			}
		}
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		serviceStatus = 0;
		if (notificationManager != null) {
			notificationManager.cancel(NOTIFICATION_DOWNLOADING);
		}
		super.onDestroy();
	}

	/**
	 * 游戏 apk 的下载目录
	 */
	final String getAppDir() {
		return new File(SettingsStore.getDownloadDir()).getParent() + getString(AppResources.StringResource.kuaishou_download_AppDir);
	}

	/**
	 * 取文件大小
	 */
	static long getContentLength(String url) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setRequestMethod("HEAD");
		connection.setRequestProperty("Accept", "*/*");
		connection.setConnectTimeout(5000);
		connection.setReadTimeout(15000);
		try {
			connection.connect();
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return -1L;
			}
			return connection.getContentLength();
		} finally {
			connection.disconnect();
		}
	}

	/**
	 * 游戏列表页的下载链接：确认后在后台创建下载任务
	 */
	public void confirmDownload(String url) {
		AlertDialog dialog = new AlertDialog.Builder(this)
				.setIcon(AppResources.DrawableResource.gameico48)
				.setTitle("下载游戏")
				.setMessage("确定要下载该游戏吗？")
				.setPositiveButton("下载", new DownloadClickListener(this, url))
				.setNegativeButton("取消", new CancelClickListener(this))
				.create();
		dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		dialog.show();
	}

	public void downloadInBackground(String url) {
		new CreateDownloadThread(this, url).start();
	}

	/**
	 * 检查文件大小后继续下载
	 */
	public void resumeDownload(String taskId) {
		DownloadTask task = getTask(taskId);
		if (task != null) {
			new SizeCheckThread(this, task).start();
		}
	}

	/**
	 * 开始下载：已有两个任务在下载时直接排队
	 */
	public void startDownload(String taskId) {
		DownloadTask task = getTask(taskId);
		if (task == null) {
			return;
		}
		AppDownloadManager manager = AppDownloadManager.getInstance();
		if (manager.getRunningCount() < 2) {
			resumeDownload(taskId);
		} else {
			manager.startDownload(task, this, getApplication());
		}
	}

	/**
	 * 暂停正在下载（或排队）的任务，继续其他任务
	 */
	public void addTask(DownloadTask task) {
		if (task.getStatus() == DownloadTask.STATUS_RUNNING || task.getStatus() == DownloadTask.STATUS_IN_QUEUE) {
			AppDownloadManager.getInstance().pauseTask(this, task);
		} else {
			startDownload(String.valueOf(task.getTaskId()));
		}
	}

	public void removeTask(DownloadTask task) {
		AppDownloadManager.getInstance().deleteTask(this, task);
	}

	/**
	 * 同名游戏是否已有下载任务
	 */
	boolean containsTask(DownloadTask task) {
		List<DownloadTask> list = getTasks();
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getGameName().equals(task.getGameName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 保存任务文件 &lt;taskId&gt;.properties
	 */
	boolean saveTaskFile(DownloadTask task) {
		String appDir = getAppDir();
		File dir = new File(appDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		if (task.getDownloadFilePath() == null) {
			task.setDownloadFilePath(appDir + task.getGameName() + ".tmp");
		}
		if (task.getDownloadedImagePath() == null) {
			task.setDownloadedImagePath("");
		}
		try {
			FileOutputStream out = new FileOutputStream(new File(dir, task.getTaskId() + ".properties"));
			try {
				DownloadTask.toProperties(task).store(out, task.getGameName());
			} finally {
				out.close();
			}
			return true;
		} catch (Exception e) {
			Logger.logException(tag, "saveTaskFile: " + e.getMessage(), e);
			return false;
		}
	}

	/**
	 * 读入下载目录中的任务文件
	 */
	public void loadTasks() {
		File[] files = new File(getAppDir()).listFiles();
		if (files != null) {
			for (int i = 0; i < files.length; i++) {
				String name = files[i].getName();
				if (name.endsWith(".properties") && getTask(name.replace(".properties", "")) == null) {
					DownloadTask task = DownloadTask.restore(files[i], getApplication());
					if (task != null) {
						tasks.put(String.valueOf(task.getTaskId()), new WeakReference<DownloadTask>(task));
						heldTasks.put(String.valueOf(task.getTaskId()), task);
					}
				}
			}
		}
		serviceStatus = STATUS_READY;
	}

	/**
	 * 任务（已被回收的从任务文件重新读入）
	 */
	final DownloadTask getTask(String taskId) {
		WeakReference<DownloadTask> ref = tasks.get(taskId);
		DownloadTask task = (ref == null) ? null : ref.get();
		if (ref != null && task == null) {
			task = DownloadTask.restore(new File(getAppDir(), taskId + ".properties"), getApplication());
			if (task != null) {
				tasks.put(taskId, new WeakReference<DownloadTask>(task));
			}
		}
		if (task != null) {
			heldTasks.put(taskId, task);
		}
		return task;
	}

	public List<DownloadTask> getTasks() {
		List<String> keys;
		synchronized (tasks) {
			keys = new ArrayList<String>(tasks.keySet());
		}
		List<DownloadTask> list = new ArrayList<DownloadTask>();
		for (int i = 0; i < keys.size(); i++) {
			DownloadTask task = getTask(keys.get(i));
			if (task != null) {
				list.add(task);
			}
		}
		Collections.sort(list, new TaskOrder());
		return list;
	}

	/**
	 * 正在下载的汇总通知
	 */
	public void showDownloadingNotification() {
		int running = AppDownloadManager.getInstance().getRunningCount();
		if (running <= 0) {
			notificationManager.cancel(NOTIFICATION_DOWNLOADING);
			return;
		}
		String text = "正在下载" + running + "个游戏";
		Notification notification = new Notification(AppResources.DrawableResource.gameico48, text, System.currentTimeMillis());
		notification.flags |= Notification.FLAG_ONGOING_EVENT;
		notification.contentIntent = PendingIntent.getActivity(this, 0, new Intent(this, KSGameActivity.class), PendingIntent.FLAG_IMMUTABLE);
		notification.extras.putCharSequence(Notification.EXTRA_TITLE, getString(AppResources.StringResource.gamecenter_name));
		notification.extras.putCharSequence(Notification.EXTRA_TEXT, text);
		notificationManager.notify(NOTIFICATION_DOWNLOADING, notification);
	}

	/**
	 * 任务的进度通知，图标载入后更新
	 */
	public void showDownloadNotification(DownloadTask task) {
		if (task == null) {
			return;
		}
		if (task.getNotification() == null) {
			Notification notification = new Notification(AppResources.DrawableResource.gameico48, task.getGameName(), System.currentTimeMillis());
			notification.contentView = new RemoteViews(getPackageName(), AppResources.LayoutResource.download_notification);
			notification.contentView.setTextViewText(AppResources.IdResource.download_taskname, task.getGameName());
			notification.contentIntent = PendingIntent.getActivity(this, (int) task.getTaskId(), new Intent(this, KSGameActivity.class), PendingIntent.FLAG_IMMUTABLE);
			notification.extras.putCharSequence(Notification.EXTRA_TITLE, task.getGameName());
			task.setNotification(notification);
			task.setNotificationManager(notificationManager);
			Bitmap icon = ImageCache.getInstance().loadBitmapAsync(task.getGamePic(), new IconLoadCallback(this, task));
			updateNotification(task, icon, false);
		} else {
			updateNotification(task, null, false);
		}
	}

	/**
	 * 更新（remove 为 true 时取消）任务的通知
	 */
	static void updateNotification(DownloadTask task, Bitmap icon, boolean remove) {
		Notification notification = task.getNotification();
		NotificationManager manager = task.getNotificationManager();
		if (notification == null || manager == null) {
			return;
		}
		if (remove) {
			manager.cancel((int) task.getTaskId());
			return;
		}
		int percent = task.getAppSize() > 0 ? (int) Math.min(100, 100 * task.getDownloadedBytes() / task.getAppSize()) : 0;
		String status;
		if (task.getStatus() == DownloadTask.STATUS_FINISHED || task.getStatus() == DownloadTask.STATUS_INSTALLED) {
			percent = 100;
			status = "下载完成";
			notification.flags = Notification.FLAG_AUTO_CANCEL;
		} else if (task.getStatus() == DownloadTask.STATUS_RUNNING) {
			status = "已下载" + percent + "%  " + StorageUtils.formatSize(task.getDownloadedBytes()) + "/" + StorageUtils.formatSize(task.getAppSize());
			notification.flags = Notification.FLAG_ONGOING_EVENT;
		} else if (task.getStatus() == DownloadTask.STATUS_IN_QUEUE) {
			status = "等待下载";
			notification.flags = 0;
		} else {
			status = "已暂停 " + percent + "%";
			notification.flags = 0;
		}
		if (icon != null) {
			notification.contentView.setImageViewBitmap(AppResources.IdResource.download_icon, icon);
		}
		notification.contentView.setTextViewText(AppResources.IdResource.download_taskstatus, status);
		notification.contentView.setProgressBar(AppResources.IdResource.download_pb, 100, percent, false);
		notification.extras.putCharSequence(Notification.EXTRA_TEXT, status);
		manager.notify((int) task.getTaskId(), notification);
	}

	/**
	 * 开始排在队列中的下一个任务
	 */
	final void startNextTask() {
		AppDownloadManager manager = AppDownloadManager.getInstance();
		List<DownloadTask> list = getTasks();
		for (int i = 0; i < list.size() && manager.getRunningCount() < 2; i++) {
			if (list.get(i).getStatus() == DownloadTask.STATUS_IN_QUEUE) {
				manager.startDownload(list.get(i), this, getApplication(), true);
				showDownloadNotification(list.get(i));
			}
		}
		showDownloadingNotification();
	}

	// AppDownloadManager 的回调（在下载线程或主线程）

	@Override
	public void onTaskFinished(DownloadTask task) {
		eventHandler.obtainMessage(TaskEventHandler.FINISHED, task).sendToTarget();
	}

	@Override
	public void onTaskRemoved(DownloadTask task) {
		eventHandler.obtainMessage(TaskEventHandler.REMOVED, task).sendToTarget();
	}

	@Override
	public void onTaskUpdated(DownloadTask task) {
		eventHandler.obtainMessage(TaskEventHandler.UPDATED, task).sendToTarget();
	}

	@Override
	public void onMobileNetworkWarning(DownloadTask task) {
		eventHandler.obtainMessage(TaskEventHandler.NETWORK, task).sendToTarget();
	}

	final void handleTaskFinished(DownloadTask task) {
		if (task != null) {
			showDownloadNotification(task);
			if (task.getStatus() == DownloadTask.STATUS_FINISHED) {
				toastHandler.obtainMessage(0, task.getGameName() + "下载完成").sendToTarget();
			}
			if (task.getStatus() != DownloadTask.STATUS_RUNNING) {
				startNextTask();
			}
		}
		if (listener != null) {
			listener.onTaskFinished(task);
		}
	}

	final void handleTaskRemoved(DownloadTask task) {
		String taskId = String.valueOf(task.getTaskId());
		tasks.remove(taskId);
		heldTasks.remove(taskId);
		new File(getAppDir(), taskId + ".properties").delete();
		if (task.getDownloadFilePath() != null) {
			FileUtil.deleteRecursively(new File(task.getDownloadFilePath()));
			FileUtil.deleteRecursively(new File(task.getDownloadFilePath().replace(".tmp", ".apk")));
		}
		updateNotification(task, null, true);
		startNextTask();
		if (listener != null) {
			listener.onTaskRemoved(task);
		}
	}

	final void handleTaskUpdated(DownloadTask task) {
		updateNotification(task, null, false);
		if (listener != null) {
			listener.onTaskUpdated(task);
		}
	}

	/**
	 * 只允许 WiFi 下载而当前不是 WiFi：下载已暂停，连上 WiFi 后可继续
	 */
	final void handleMobileNetworkWarning(DownloadTask task) {
		showDownloadNotification(task);
		AlertDialog dialog = new AlertDialog.Builder(this)
				.setIcon(AppResources.DrawableResource.gameico48)
				.setTitle(task.getGameName())
				.setMessage("当前不是WiFi网络，已暂停下载。连接WiFi后可继续下载。")
				.setPositiveButton("继续下载", new TaskClickListener(this, String.valueOf(task.getTaskId())))
				.setNegativeButton("取消", new CancelClickListener2(this))
				.create();
		dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		dialog.show();
		if (listener != null) {
			listener.onMobileNetworkWarning(task);
		}
	}

	static final class TaskEventHandler extends Handler {
		static final int FINISHED = 1;
		static final int REMOVED = 2;
		static final int UPDATED = 3;
		static final int NETWORK = 4;

		final GameDownloadService service;

		TaskEventHandler(GameDownloadService service) {
			super(Looper.getMainLooper());
			this.service = service;
		}

		@Override
		public final void handleMessage(Message message) {
			DownloadTask task = (DownloadTask) message.obj;
			switch (message.what) {
			case FINISHED:
				service.handleTaskFinished(task);
				break;
			case REMOVED:
				service.handleTaskRemoved(task);
				break;
			case UPDATED:
				service.handleTaskUpdated(task);
				break;
			case NETWORK:
				service.handleMobileNetworkWarning(task);
				break;
			}
		}
	}

	static final class TaskOrder implements Comparator<DownloadTask> {
		@Override
		public int compare(DownloadTask a, DownloadTask b) {
			return a.getTaskId() < b.getTaskId() ? -1 : (a.getTaskId() == b.getTaskId() ? 0 : 1);
		}
	}
}
