/*
 * Runs the media download queue as a bound, sticky service. loadTasks rebuilds the task list from
 * saved .task property files in the download directory, first copying them off internal storage
 * where it can. enqueueTask then files each task as running or waiting, limited by
 * SettingsStore.getActiveTaskCount. When a task stops, refreshTask saves its file and taskStopped
 * gives its slot to waiting tasks. showRunningNotification and stopForegroundMode switch
 * foreground mode through platform methods that onCreate looks up by reflection. Text for the user
 * goes out through showMessage, which posts it to a handler.
 */
package com.allavel.shortvideo.mv;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import com.allavel.common.FileUtil;
import com.allavel.common.Logger;
import com.allavel.common.MediaDownloadTask;
import com.allavel.common.SettingsStore;
import com.allavel.common.model.DownloadTask;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class DownloadService extends Service {
	static String TAG = "DownloadService";
	/**
	 * Static, so it is shared across instances. loadTasks only runs from STATUS_NONE; it sets
	 * STATUS_INITIALIZING while reading task files and STATUS_READY afterwards, and onCreate
	 * resets it to STATUS_NONE.
	 */
	public static int serviceStatus = 0;
	public static int STATUS_NONE = 0;
	public static int STATUS_INITIALIZING = 1;
	public static int STATUS_READY = 2;	
	/**
	 * Upper bound on allTasks; enqueueTask refuses new tasks once it is reached.
	 */
	public static int MAX_DOWNLOADS = 200;
	private File downloadDir = null;
	private File mediaFileDir = null;
	ArrayList<MediaDownloadTask> allTasks = new ArrayList<MediaDownloadTask>();
	ArrayList<MediaDownloadTask> runningTasks = new ArrayList<MediaDownloadTask>();
	ArrayList<MediaDownloadTask> waitingTasks = new ArrayList<MediaDownloadTask>();
	/**
	 * Holds one entry per task key. The entry is created in enqueueTask and removed in removeTask,
	 * and its presence is how enqueueTask spots a duplicate and how removeTask decides whether to
	 * delete files.
	 */
	HashMap<String, ArrayList<WeakReference<TaskCallback>>> callbacksByKey = new HashMap<String, ArrayList<WeakReference<TaskCallback>>>();

	private boolean autoResume = false;
	NotificationManager notificationManager = null;
	HashMap<Long, RemoteViews> notificationViews = new HashMap<Long, RemoteViews>();

	/**
	 * Parameter lists for the reflective lookups in onCreate.
	 */
	private static final Class<?>[] SET_FOREGROUND_SIGNATURE = new Class[] { boolean.class };
	private static final Class<?>[] START_FOREGROUND_SIGNATURE = new Class[] {
			int.class, Notification.class };
	private static final Class<?>[] STOP_FOREGROUND_SIGNATURE = new Class[] { boolean.class };

	private Method setForegroundMethod;
	private Method startForegroundMethod;
	private Method stopForegroundMethod;

	private Object[] setForegroundArgs = new Object[1];
	private Object[] startForegroundArgs = new Object[2];
	private Object[] stopForegroundArgs = new Object[1];

	final long foregroundId = 1;
	private final IBinder binder = new LocalBinder();
	Handler handler = new DownloadServiceToastHandler(this);

	public final class LocalBinder extends Binder {
		final DownloadService getService() {
			return DownloadService.this;
		}
	}

	public static interface TaskCallback {
		public void onStateChanged();
	}

	/**
	 * Finished tasks are only listed. With useQueue false, an unfinished task is saved but put on
	 * neither the running nor the waiting list. With useQueue true it runs at once only if
	 * autoStart is set and a slot is free. Example: with an active count of 2 and two tasks
	 * running, a third goes to waitingTasks and a queued message is shown.
	 */
	private void enqueueTask(MediaDownloadTask task, boolean autoStart,boolean useQueue) {
		ArrayList<WeakReference<TaskCallback>> callbacks = callbacksByKey.get(task.getTaskKey());
		if (callbacks == null) {
			if (this.allTasks.size() >= MAX_DOWNLOADS) {
				showMessage(getString(R.string.over_max_downloads_text));
			} else {
				this.callbacksByKey.put(task.getTaskKey(),new ArrayList<WeakReference<TaskCallback>>());
				// Inserting at index 0 keeps allTasks newest first.
				this.allTasks.add(0, task);
				task.setListener(new DownloadTaskListener(this, task));
				if (!task.isFinished()) {
					if(!useQueue){
						saveTaskFile(task);
					}else{
						if (this.runningTasks.size() < SettingsStore.getActiveTaskCount(this) && autoStart) {
							saveTaskFile(task);
							this.runningTasks.add(0, task);
							task.restart();
							
						}else {
							saveTaskFile(task);
							task.resetStatus();
							this.waitingTasks.add(0, task);
							showMessage(getString(R.string.put_into_queue_text));
						}
					}
				}
			}
		} else {
			//a task with the key has already been in the list
			showMessage(task.getVideoName()+ getString(R.string.already_existed));
			Logger.verbose(TAG, "Task Key is " + task.getTaskKey());
		}
	}

	/**
	 * Takes a stopped task out of the running list, starts waiting tasks and
	 * leaves foreground mode when nothing is running any more.
	 */
	static void taskStopped(DownloadService service, MediaDownloadTask task) {
		service.runningTasks.remove(task);
		service.promoteWaitingTasks();
		// This check comes after promotion, so foreground mode ends only when no waiting task took
		// the freed slot.
		if (service.runningTasks.size() == 0) {
			service.stopForegroundMode();
		}
	}

	/**
	 * A task has finished or stopped: its file keeps the new state and its running slot goes to
	 * the next waiting task.
	 */
	final void refreshTask(MediaDownloadTask task) {
		saveTaskFile(task);
		taskStopped(this, task);
	}

	void showMessage(String text) {
		// Obtaining the message from handler sets its target, so sendToTarget delivers the text
		// through that handler's looper rather than on the calling thread.
		Message msg = Message.obtain(handler);
		msg.obj = text;
		msg.sendToTarget();
	}

	/**
	 * Reflection failures are logged and swallowed, so a failed foreground switch never reaches
	 * the caller.
	 */
	private void invokeMethod(Method method, Object[] args) {
		try {
			method.invoke(this, args);
		} catch (InvocationTargetException e) {
			Logger.warn("ApiDemos", "Unable to invoke method", e);
		} catch (IllegalAccessException e) {
			Logger.warn("ApiDemos", "Unable to invoke method", e);
		}
	}

	/**
	 * This is a wrapper around the new stopForeground method, using the older
	 * APIs if it is not available.
	 */
	final void stopForegroundMode() {
		// stopForeground(true) also removes the foreground notification. The older path cancels
		// notification 1 itself, the same id that showRunningNotification posts.
		if (stopForegroundMethod != null) {
			stopForegroundArgs[0] = Boolean.TRUE;
			invokeMethod(stopForegroundMethod, stopForegroundArgs);
			return;
		}
		notificationManager.cancel(1);
		setForegroundArgs[0] = Boolean.FALSE;
		invokeMethod(setForegroundMethod, setForegroundArgs);
	}

	/**
	 * Takes from the end of waitingTasks. enqueueTask inserts at the front, so the end holds the
	 * earliest of those tasks, while resumeTask appends at the end, so a resumed task is promoted
	 * next. Example: waiting [C, B, A] with A queued first, an active limit of 2 and 1 running
	 * promotes A only.
	 */
	final synchronized void promoteWaitingTasks() {
		while (waitingTasks.size() > 0
				&& runningTasks.size() < SettingsStore.getActiveTaskCount(this)) {
			MediaDownloadTask task = waitingTasks.remove(waitingTasks.size() - 1);
			if(task != null){
				runningTasks.add(0, task);
				task.refresh(true);
			}
		}
	}

	public final void loadTasks() {
		if (DownloadService.serviceStatus != STATUS_NONE) {
			Logger.verbose(TAG, "serviceStatus is not Service_STATUS_NONE.");
			return;
		} else {
			Logger.verbose(TAG, "serviceStatus is Service_STATUS_NONE.");
		}
		DownloadService.serviceStatus = STATUS_INITIALIZING;
		
		
		//将已存在的任务移动到外存新的下载目录
	    try{
			// Only a download directory under /data is moved. With external storage mounted,
			// matching task files are copied under the external root plus the download
			// subdirectory from resources; otherwise they go under /mnt/flash when it is a
			// writable directory. Only a successful copy changes the stored root and re-reads
			// downloadDir from SettingsStore.
			if(downloadDir.getCanonicalPath().startsWith("/data")){
				//移动到外存
				if((Environment.MEDIA_MOUNTED).equals(Environment.getExternalStorageState())){
					try{
						String newRoot = Environment.getExternalStorageDirectory().getCanonicalPath();
						// A directory already under the external root is left where it is.
						if(!downloadDir.getCanonicalPath().startsWith(newRoot)){
							File oldFiles[] = downloadDir.listFiles(new TaskFileFilter4(this));
							if(oldFiles!=null && oldFiles.length>0){
								
								if(FileUtil.copyFiles(oldFiles,new File(newRoot+this.getString(R.string.kuaishou_downloadDir)))){
									Logger.verbose(TAG, "Copy task file to : " + newRoot);	
									SettingsStore.setDownloadRootDir(this.getApplication(), newRoot);
									downloadDir = new File(SettingsStore.getDownloadDir());
								}
							}
						}
					}catch(Exception e){
						e.printStackTrace();
					}
				}else{
					//移动到闪存
					try{
						File flashDir = new File("/mnt/flash");
						if(flashDir.exists()&&flashDir.isDirectory()&&flashDir.canWrite()){
							if(!downloadDir.getCanonicalPath().startsWith("/mnt/flash")){
								File oldFiles[] = downloadDir.listFiles(new TaskFileFilter2(this));
								if(oldFiles!=null && oldFiles.length>0){
									if(FileUtil.copyFiles(oldFiles,new File("/mnt/flash"+this.getString(R.string.kuaishou_downloadDir)))){
										Logger.verbose(TAG, "Copy task file to : " + "/mnt/flash");
										SettingsStore.setDownloadRootDir(this.getApplication(), "/mnt/flash");
										downloadDir = new File(SettingsStore.getDownloadDir());
									}
								}
							}
						}
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			}
			
	    }catch(IOException e){
	    	e.printStackTrace();
	    }
		// Sorting fixes the enqueue order; since enqueueTask inserts at the front, the last file
		// in this order ends up first in allTasks.
		File[] readFiles = downloadDir.listFiles(new TaskFileFilter3(this));
		if (readFiles != null) {
			Arrays.sort(readFiles, new FileNameComparator(this));
		}
		if (readFiles != null && readFiles.length > 0) {
			for (int i = 0; i < readFiles.length; i++) {
				Logger.verbose(TAG, "initializing " + readFiles[i].getName());
				MediaDownloadTask task = MediaDownloadTask.loadFromFile(	readFiles[i], this.getApplication());
				if (task != null) {
					// Tasks with status -1 are saved and listed but never scheduled. Other
					// unfinished tasks are queued or started only when autoResume is set;
					// otherwise useQueue is false and they also stay off both lists.
					if(task.getStatus() == -1){
						enqueueTask(task, true, false);
					}else{
						enqueueTask(task, true, autoResume);
					}					
				} else {
					Logger.verbose(TAG, "failed in initializing "	+ readFiles[i].getName());
				}
			}
		}
		// Set to READY before promotion, so addTask calls from now on autoStart their tasks.
		DownloadService.serviceStatus = STATUS_READY;

		promoteWaitingTasks();
		
		// readFiles may be null here when the directory could not be listed.
		FileUtil.deleteUnmatchedFiles(this.mediaFileDir, readFiles);
	}

	public final void addTask(DownloadTask downloadTask) {
		// Tasks without a subtitle are ignored.
		if(downloadTask.getSubtitle() != null){
			if(downloadTask.getFilePath() != null){
				downloadTask.getFilePath();
			}
			
			MediaDownloadTask task = new MediaDownloadTask(downloadTask,this.getApplication());
			// Before READY, autoStart is false, so new tasks always wait until promoteWaitingTasks
			// runs at the end of loadTasks or when a task stops.
			if(DownloadService.serviceStatus == STATUS_READY){
				enqueueTask(task, true, true);
			}else{
				enqueueTask(task, false, true);
			}
		}
	}
	
	/**
	 * Clearing first means a task keeps at most one callback. It is held weakly, so a screen that
	 * goes away is not kept alive. A task with no entry, never enqueued or already removed, gets
	 * no callback.
	 */
	public final void setTaskCallback(MediaDownloadTask task, TaskCallback callback) {
		ArrayList<WeakReference<TaskCallback>> callbacks = this.callbacksByKey.get(task.getTaskKey());
		if (callbacks != null) {
			callbacks.clear();
			Logger.verbose(TAG, "adding a new callback to " + callbacks.size()+ " callbacks for " + task.getTaskId() + " "+ task.getVideoName());
			callbacks.add(new WeakReference<TaskCallback>(callback));
		} else {
			Logger.verbose(TAG, "no callbacks for " + task.getTaskId() + " "+ task.getVideoName());
		}
	}

	/**
	 * Only a failed task that is neither running nor waiting can resume. It returns true whether
	 * the task starts now or is appended to waitingTasks; every other case shows a cannot-restart
	 * message and returns false.
	 */
	public final boolean resumeTask(MediaDownloadTask task) {
		if (task.isFailed()) {
			if (!this.waitingTasks.contains(task)&& !this.runningTasks.contains(task)) {
				if (this.runningTasks.size() < SettingsStore.getActiveTaskCount(this)) {
					this.runningTasks.add(task);
					task.refresh(true);	
				} else {
					task.resetStatus();
					this.waitingTasks.add(task);
					showMessage(task.getVideoName() + getString(R.string.put_into_queue_text));
				}
				return true;
			}
		}
		showMessage(task.getVideoName() + getString(R.string.cannot_restart_text));
		return false;
	}

	public final ArrayList<MediaDownloadTask> getTasks() {
		return this.allTasks;
	}

	/**
	 * Quietly skips a null task, a task id of 0 or below, a blank referer or missing properties.
	 * Otherwise it writes "<id>.task", e.g. id 17 gives 17.task in downloadDir, the same name
	 * removeTask deletes. Any write failure is reported through showMessage.
	 */
	protected final void saveTaskFile(MediaDownloadTask task) {
		try {
			if (task == null
					|| task.getTaskId() <= 0
					|| task.getReferer() == null
					|| "".equals(task.getReferer().trim())
					|| task.toProperties() == null)
				return;

			FileOutputStream fout = new FileOutputStream(new File(downloadDir, task.getTaskId() + ".task"));
			task.toProperties().store(fout, "");
			fout.close();
		} catch (FileNotFoundException e) {
			showMessage("Failed to create DownloadTask,Please try again!");
			e.printStackTrace();
		} catch (IOException e) {
			showMessage("Failed to create DownloadTask,Please try again!");
			e.printStackTrace();
		} catch (Exception e) {
			showMessage("Failed to create DownloadTask,Please try again!");
			e.printStackTrace();
		}
	}

	/**
	 * Acts only when exactly one task is running, and uses foreground id 1, the id
	 * stopForegroundMode cancels on older platforms.
	 */
	public final void showRunningNotification() {
		if (this.runningTasks.size() == 1) {
			String appName = getString(R.string.app_name);
			String service_is_running = getString(R.string.service_is_running);
			CharSequence text = appName + service_is_running;
			int icon = this.getApplicationInfo().icon;

			// create the notification
			Notification notification = new Notification(icon, text,System.currentTimeMillis());
			notification.icon = icon;
			Intent notificationIntent = new Intent(this,DownloadServiceActivity.class);
			// Tapping the notification opens DownloadServiceActivity.
			PendingIntent contentIntent = PendingIntent.getActivity(this, 0,notificationIntent, PendingIntent.FLAG_IMMUTABLE);
			notification.contentIntent = contentIntent;
			notification.extras.putCharSequence(Notification.EXTRA_TITLE, text);
			notification.extras.putCharSequence(Notification.EXTRA_TEXT, text);

			if (startForegroundMethod != null) {
				// If we have the new startForeground API, then use it.
				startForegroundArgs[0] = 1;
				startForegroundArgs[1] = notification;
				invokeMethod(startForegroundMethod, startForegroundArgs);
			} else {
				// Fall back on the old API.
				setForegroundArgs[0] = Boolean.TRUE;
				invokeMethod(setForegroundMethod, setForegroundArgs);
				this.notificationManager.notify(1, notification);
			}
		}
	}

	/**
	 * Cancels and unlists the task, but neither saves its file nor calls promoteWaitingTasks, so
	 * the freed slot is not refilled here.
	 */
	protected final void stopTask(MediaDownloadTask task) {
		task.cancel();
		this.waitingTasks.remove(task);
		this.runningTasks.remove(task);
	}

	/**
	 * Files, the task file, the list entry and the notification are removed only for a task that
	 * still has a callback entry. The notification id is the task id cast to int, as in the
	 * completed and paused notifications.
	 */
	protected final void removeTask(MediaDownloadTask task) {
		this.stopTask(task);

		ArrayList<WeakReference<TaskCallback>> callbacks = this.callbacksByKey.get(task.getTaskKey());
		if (callbacks != null) {
			// 删除任务的文件
			task.deleteFiles();
			File tmpFile = new File(downloadDir, task.getTaskId() + ".task");
			if (tmpFile.exists()) {
				tmpFile.delete();
			}

			allTasks.remove(task);
			callbacksByKey.remove(task.getTaskKey());
			try {
				this.notificationManager.cancel((int) task.getTaskId());
			} catch (Exception e) {
			}

		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return this.binder;
	}

	@Override
	public void onCreate() {

		// Paths come from SettingsStore; failures to create the directories are only logged, and
		// only an exception shows the error suggestion.
		SettingsStore.initDownloadDir(this);
		SettingsStore.setMediaFileDir(this, null);
		autoResume = SettingsStore.isAutoResume(this);
		Logger.verbose(TAG, "----downloadDir is " + SettingsStore.getDownloadDir());
		Logger.verbose(TAG, "----mediaFileDir is " + SettingsStore.getMediaFileDir());
		downloadDir = new File(SettingsStore.getDownloadDir());
		mediaFileDir = new File(SettingsStore.getMediaFileDir());
		try {
			if (!downloadDir.exists()) {
				boolean ret = downloadDir.mkdirs();
				if (!ret) {
					Logger.verbose(TAG, "creating "	+ downloadDir.getAbsolutePath() + "fails.");
				} else {
					Logger.verbose(TAG, "creating "	+ downloadDir.getAbsolutePath() + "succeeds.");
				}
			} else {
				Logger.verbose(TAG, "downloadDir exists: "+ downloadDir.getAbsolutePath());
			}
			if (!mediaFileDir.exists()) {
				boolean ret = mediaFileDir.mkdirs();
				if (!ret) {
					Logger.verbose(TAG, "creating "	+ mediaFileDir.getAbsolutePath() + "fails.");
				} else {
					Logger.verbose(TAG, "creating "	+ mediaFileDir.getAbsolutePath() + "succeeds.");
				}
			} else {
				Logger.verbose(TAG, "mediaFileDir exists: "+ mediaFileDir.getAbsolutePath());
			}
		} catch (Exception e) {
			e.printStackTrace();
			showMessage(getString(R.string.download_service_error_suggestion));
		}

		Logger.verbose(TAG, "downloadService is created");
		// Reset so that the next loadTasks call does its work.
		DownloadService.serviceStatus = STATUS_NONE;
		this.notificationManager = (NotificationManager) this.getSystemService(Service.NOTIFICATION_SERVICE);
		try {
			// When both methods are found, setForegroundMethod stays null and the newer path in
			// stopForegroundMode and showRunningNotification is taken.
			startForegroundMethod = getClass().getMethod("startForeground",START_FOREGROUND_SIGNATURE);
			stopForegroundMethod = getClass().getMethod("stopForeground",STOP_FOREGROUND_SIGNATURE);
		} catch (NoSuchMethodException e) {
			// Running on an older platform.
			startForegroundMethod = stopForegroundMethod = null;
		}
		try {
			// setForeground is only needed, and only exists, where startForeground does not.
			if (startForegroundMethod == null)
				setForegroundMethod = getClass().getMethod("setForeground",SET_FOREGROUND_SIGNATURE);
		} catch (NoSuchMethodException e) {
			throw new IllegalStateException("OS doesn't have Service.startForeground OR Service.setForeground!");
		}
	}

	@Override
	public void onDestroy() {
		// Only running tasks are cancelled; waiting tasks are left as they are.
		for (int i = 0; i < this.runningTasks.size(); i++) {
			this.runningTasks.get(i).cancel();
		}
		this.stopForegroundMode();// 该服务不需要在前台运行
		Logger.verbose(TAG, "downloadService is destroyed");
		if (this.notificationManager != null) {
			this.notificationManager.cancelAll();
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Logger.verbose(TAG,"Received start id " + startId + ": " + intent);
		// We want this service to continue running until it is explicitly
		// stopped, so return sticky.
		return START_STICKY;
	}

	/**
	 * Posts under the task id cast to int, so it replaces any earlier notification for the same
	 * task. The bar is drawn full at 100 of 100, and any exception, such as from a failing
	 * resource lookup, is swallowed.
	 */
	public final void showCompletedNotification(MediaDownloadTask downloadTask) {
		try{
			String text = downloadTask.getVideoName();
			CharSequence tickerText = text;
			String packageName = this.getPackageName();
			String iconDrawable = packageName + ":drawable/taskdone";
			int iconId = getResources().getIdentifier(iconDrawable, null, null);
			// create the notification
			Notification n = new Notification(iconId, tickerText,
					System.currentTimeMillis());
			CharSequence contentText = "下载完成 ";
			n.contentView = new RemoteViews(this.getPackageName(),
					R.layout.download_notification);
			n.icon = iconId;
			n.contentView.setTextViewText(R.id.download_taskname,
					text);
			n.contentView.setTextViewText(R.id.download_taskstatus, contentText);
			n.contentView.setProgressBar(R.id.download_pb, 100, 100, false);
			n.contentView.setImageViewResource(R.id.download_icon, iconId);

			Intent notificationIntent = new Intent(this,
					DownloadServiceActivity.class);
			PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
					notificationIntent, PendingIntent.FLAG_IMMUTABLE);
			n.contentIntent = contentIntent;
			n.flags = Notification.FLAG_INSISTENT;
			n.flags |= Notification.FLAG_AUTO_CANCEL;

			this.notificationManager.notify((int) downloadTask.getTaskId(), n);
		}catch(Exception e){}
	}

	/**
	 * Built like the completed notification, but with the pause icon and the bar set to
	 * getTotalProgress out of 100.
	 */
	public final void showPausedNotification(MediaDownloadTask downloadTask) {
		try{
			String text = downloadTask.getVideoName();
			CharSequence tickerText = text;
			String packageName = this.getPackageName();
			String iconDrawable = packageName + ":drawable/taskpause";
			int iconId = getResources().getIdentifier(iconDrawable, null, null);
			// create the notification
			Notification n = new Notification(iconId, tickerText,System.currentTimeMillis());
			CharSequence contentText = "下载停止";
			n.contentView = new RemoteViews(this.getPackageName(),R.layout.download_notification);
			n.icon = iconId;
			n.contentView.setTextViewText(R.id.download_taskname, text);
			n.contentView.setTextViewText(R.id.download_taskstatus, contentText);
			n.contentView.setProgressBar(R.id.download_pb, 100,downloadTask.getTotalProgress(), false);
			n.contentView.setImageViewResource(R.id.download_icon, iconId);
			Intent notificationIntent = new Intent(this,DownloadServiceActivity.class);
			PendingIntent contentIntent = PendingIntent.getActivity(this, 0,notificationIntent, PendingIntent.FLAG_IMMUTABLE);
			n.contentIntent = contentIntent;
			n.flags = Notification.FLAG_INSISTENT;
			n.flags |= Notification.FLAG_AUTO_CANCEL;
			this.notificationManager.notify((int) downloadTask.getTaskId(), n);
		}catch(Exception e){}
	}
}
