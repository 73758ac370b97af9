/*
 * Downloads app packages keyed by task id, each on its own worker thread, and reports progress and
 * outcomes to a listener registered per task. startDownload registers the task and listener in
 * shared concurrent maps and starts a DownloadThread, or queues the task when two are already
 * running. runTask either resumes a .tmp file through downloadFile or reports the task finished at
 * once. downloadFile streams bytes to disk and turns each state change into a message code for
 * dispatchMessage, which sets the task status, calls the listener and clears the task's map
 * entries. pauseTask and deleteTask stop a worker through a flag and record their intent in
 * pendingActions, so the final message says paused or deleted.
 */
package com.allavel.gamedownload;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Message;
import android.widget.Toast;

import com.allavel.AppResources;
import com.allavel.common.Logger;
import com.allavel.common.SettingsStore;
import com.allavel.common.StringUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.ConcurrentHashMap;

public final class AppDownloadManager {
	String logTag = "AsyncAppLoader";
	/**
	 * Running worker threads keyed by task id string; its size is the running count that
	 * startDownload caps at two.
	 */
	ConcurrentHashMap<String, StoppableThread> threads = new ConcurrentHashMap<String, StoppableThread>();
	
	/**
	 * Listener per task id; dispatchMessage only logs messages whose key has no listener here.
	 */
	ConcurrentHashMap<String, DownloadListener2> listeners = new ConcurrentHashMap<String, DownloadListener2>();
	
	/**
	 * Holds "pause" or "delete" per task id, written before a stop request so downloadFile can
	 * tell which message to send once its loop ends.
	 */
	private ConcurrentHashMap<String, String> pendingActions = new ConcurrentHashMap<String, String>();
	
	final int maxRetryCount = 25;

	//可序列化保存的Task对象
	ConcurrentHashMap<String, DownloadTask> tasks = new ConcurrentHashMap<String, DownloadTask>();
	
	/**
	 * Codes carried in Message.what and switched on by dispatchMessage, so each must stay
	 * distinct.
	 */
	public final int msgNetworkPaused = 6;
	public final int msgDeleted = 5;
	public final int msgPaused = 4;
	
	public final int msgProgress = 3;
	public final int msgError = 2;

	public final int msgInstalled = 1;
	
	private static AppDownloadManager instance = null;
	
	protected AppDownloadManager() {
	}
	
	/**
	 * Created on first call and returned afterwards, so every caller shares the same maps.
	 */
	public static AppDownloadManager getInstance() {
		if (instance == null) {
			instance = new AppDownloadManager();
		}
		return instance;
	}
	
	/**
	 * Streams req.url into req.filePath, resuming when resume is true. The result is true after a
	 * stop request or a fallback restart, and otherwise true only if at least one message was
	 * dispatched.
	 */
	private boolean downloadFile(DownloadRequest req, boolean resume, StoppableThread stThread, Application app) throws Exception{
		URL url = new URL(req.url);
		URLConnection connection = url.openConnection();
		connection.setRequestProperty("Accept", "*/*");
		connection.setRequestProperty("Accept-Language", "zh-cn");
		connection.setConnectTimeout(5000);
		boolean dirty = false;
		DownloadTask task = tasks.get(req.taskKey);
		long delta = -1;
		// The range starts one byte before the saved offset and the file is rewritten from that
		// same spot, e.g. offset 1000 sends bytes=999- and seeks to 999. Without a resume, delta
		// stays -1 to mark a full download.
		if (req.offset > 0 && resume) {
			delta = req.offset - 1;
			connection.setRequestProperty("Range", "bytes=" + (req.offset - 1) + "-");
			Logger.verbose(logTag, "Range: " + (req.offset - 1) + "-");
		}
		connection.connect();
		// A server that ignores the Range header sends the whole body, which is written from the start.
		if (delta > 0 && connection.getHeaderField("Content-Range") == null) {
			delta = -1;
			task.setDownloadedBytes(0);
		}
		long length = -1;
		// The task's known size wins over the response length, because a ranged response reports
		// only the remaining bytes while percentages below are taken against the full size.
		if ((null != task) && (task.getAppSize() > 0)) {
			length = task.getAppSize();
		} else {
			length = connection.getContentLength();
		}
		Logger.verbose(logTag, req.filePath + " Content type is " + connection.getContentType());
		Logger.verbose(logTag, "Content length is " + length);
		
		File file = new File(req.filePath);
		RandomAccessFile raf = new RandomAccessFile(file, "rw");
		if (delta > 0) {
			raf.seek(delta);
		}
		InputStream in = null;
		try {
			in = connection.getInputStream();
		} catch (FileNotFoundException e) {
			// A ranged request that fails with not-found restarts once without Range; a plain
			// request failing the same way rethrows.
			if (delta < 0) {
				throw e;
			}
			Logger.verbose(logTag, "break-point retransmission fails" + req.filePath + ", trying to re-download.");
			downloadFile(req, false, stThread, app);
			return true;
		}
		if (in == null) {
			throw new IOException("stream is null");
		}
		byte[] buf = new byte[2048];
		long dataRead = 0;
		long percentage = 0;
		// Counting starts from the bytes already on record so progress covers the whole file; a
		// server that ignored Range has reset this to zero above.
		dataRead = task.getDownloadedBytes();
		Logger.verbose(logTag, "Started reading bytes for " + file.getAbsolutePath());
		Message msg = Message.obtain();
		while ((-1 != (delta = in.read(buf))) || dataRead < length) {
			raf.write(buf, 0, (int) delta);
			dataRead += delta;
			// Messages go out only when the whole percentage rises, e.g. 1,050 of 2,000 bytes
			// gives 52, so each file sends about one hundred progress updates at most.
			long tempPercentage = 100 * dataRead / length;
			if (tempPercentage > percentage) {
				percentage = tempPercentage;
				// With the Wi-Fi-only setting the network is checked at each percentage step;
				// without Wi-Fi the loop ends with a network-paused message instead of progress.
				if (SettingsStore.isDownloadWifiOnly(app)) {
					ConnectivityManager connMgr = (ConnectivityManager) app
							.getSystemService(Context.CONNECTIVITY_SERVICE);
					NetworkInfo activeNetwork = connMgr.getActiveNetworkInfo();
					
					if (activeNetwork == null || activeNetwork.getType() != ConnectivityManager.TYPE_WIFI) {
						msg.what = msgNetworkPaused;
						this.dispatchMessage(msg, String.valueOf(task.getTaskId()), task, app);
						dirty = true;
						break;
					} else {
						task.setDownloadedBytes(dataRead);
						msg.what = msgProgress;
						this.dispatchMessage(msg, String.valueOf(task.getTaskId()), task, app);
						dirty = true;
					}
				} else {
					task.setDownloadedBytes(dataRead);
					msg.what = msgProgress;
					this.dispatchMessage(msg, String.valueOf(task.getTaskId()), task, app);
					dirty = true;
				}
			}
			// Puts this thread back whenever its key is absent, such as after pauseTask or
			// deleteTask removed it; the stop check right after then ends the loop.
			if (threads != null && !threads.containsKey(String.valueOf(task.getTaskId()))) {
				this.threads.put(String.valueOf(task.getTaskId()), stThread);
			}
			if (stThread.isStopRequested()) {
				break;
			}
		}
		try {
			raf.close();
			in.close();
		} catch (IOException e) {
			Logger.logException(logTag, "error: " + e.getMessage(), e);
		}
		// A stopped download reports deleted only when deleteTask recorded "delete"; any other
		// stop reports paused.
		if ((stThread.isStopRequested())) {
			
			if ("delete".equals(pendingActions.get(req.taskKey))) {
				msg.what = msgDeleted;
			} else {
				msg.what = msgPaused;
			}
			this.dispatchMessage(msg, String.valueOf(task.getTaskId()), task, app);
			
			return true;
		}
		// 下载完成，交由回调重命名文件
		if (!stThread.isStopRequested() && dataRead >= length) {
			msg.what = msgInstalled;
			// The request rides in msg.obj because the finished handler renames req.filePath from
			// .tmp to .apk.
			msg.obj = req;

			this.dispatchMessage(msg, String.valueOf(task.getTaskId()), task, app);
			dirty = true;
		}
		
		return dirty;
	}
	
	// .tmp 任务发起（续传）下载，其他任务直接回调并清理
	boolean runTask(DownloadTask task, StoppableThread stThread, Application app) throws Exception {
		Logger.verbose(logTag, "saving " + task.getGameName());
		DownloadRequest req = null;
		// Only a path ending in .tmp counts as unfinished, and its saved byte count becomes the
		// resume offset. Otherwise a listener must already be registered for the task id, since it
		// is called directly.
		if (task != null && task.getDownloadFilePath() != null && task.getDownloadFilePath().endsWith(".tmp")) {
			req = new DownloadRequest();
			req.filePath = task.getDownloadFilePath();
			req.offset = task.getDownloadedBytes();
			req.url = task.getDownloadUrl();
			req.taskKey = String.valueOf(task.getTaskId());
		}
		boolean success;
		if (null != req) {
			success = downloadFile(req, true, stThread, app);
		} else {
			(listeners.get(String.valueOf(task.getTaskId()))).onTaskFinished(task);
			threads.remove(String.valueOf(task.getTaskId()));
			tasks.remove(String.valueOf(task.getTaskId()));
			listeners.remove(String.valueOf(task.getTaskId()));
			success = true;
		}
		return success;
	}
	
	/**
	 * Applies one message to the task under key, setting its status and calling the matching
	 * listener method. Every code but progress also drops the key from tasks and threads, and most
	 * also from listeners. If any step throws, the listener still gets onTaskFinished and the task
	 * and thread entries are dropped.
	 */
	public final void dispatchMessage(Message msg, String key, DownloadTask task, Application app) {
		DownloadListener2 dl = (DownloadListener2) this.listeners.get(key);
		if (dl != null) {
			try {
				switch (msg.what) {
				case msgInstalled:
					DownloadRequest req = (DownloadRequest) msg.obj;
					File downloadedFile = new File(req.filePath);
					// The file is renamed first because the package info below is parsed from the
					// .apk name built from the task's path.
					downloadedFile.renameTo(new File(req.filePath.replace(".tmp", ".apk")));
					task.setStatus(DownloadTask.STATUS_FINISHED);
					String fileName = StringUtils.replace(task.getDownloadFilePath(), ".tmp", ".apk");
					PackageManager pm = app.getPackageManager();
					PackageInfo info = pm.getPackageArchiveInfo(fileName, PackageManager.GET_ACTIVITIES);
					if ((null != info)){
						String packageName = info.applicationInfo.packageName;
						task.setPackageName(packageName);
						// A package already on the device moves the task straight to installed
						// status.
						if (DownloadTask.isPackageInstalled(app, packageName)) {
							task.setStatus(DownloadTask.STATUS_INSTALLED);
						}
					}
					threads.remove(key);
					dl.onTaskFinished(task);
					this.tasks.remove(key);
					this.listeners.remove(key);
					break;
				case msgError:
					Logger.verbose(this.logTag, "下载出错了:" + task.getTaskId());
					
					task.setStatus(DownloadTask.STATUS_PAUSED);
					// The downloaded count is taken from the file's actual length so a later
					// resume starts from what was written.
					task.setDownloadedBytes(new File(task.getDownloadFilePath()).length());
					
					Logger.verbose(this.logTag, "下载出错了:" + task.getTaskId());
					
					dl.onTaskFinished(task);
					
					tasks.remove(key);
					threads.remove(key);
					
					Toast.makeText(app, "下载失败", Toast.LENGTH_LONG).show();
					break;
				case msgProgress:
					task.setStatus(DownloadTask.STATUS_RUNNING);
					dl.onTaskUpdated(task);
					break;
				case msgNetworkPaused:
					task.setStatus(DownloadTask.STATUS_PAUSED);
					dl.onMobileNetworkWarning(task);
					tasks.remove(key);
					listeners.remove(key);
					threads.remove(key);
					break;
				case msgPaused:
					task.setStatus(DownloadTask.STATUS_PAUSED);
					dl.onTaskFinished(task);
					tasks.remove(key);
					listeners.remove(key);
					threads.remove(key);
					break;
				case msgDeleted:
					tasks.remove(key);
					listeners.remove(key);
					threads.remove(key);
					task.setStatus(DownloadTask.STATUS_PAUSED);
					
					dl.onTaskRemoved(task);
					
					break;
				}
				
			} catch (Exception e) {
				try {
					dl.onTaskFinished(task);
					tasks.remove(key);
					threads.remove(key);
				} catch (Exception e2) {}
				Logger.verbose(logTag, key + "callback is error" + e.getMessage());
			}
		} else {
			Logger.verbose(logTag, key + " callback is null");
		}
	}
	
	/**
	 * Stopping is cooperative: the volatile flag is set from other threads and takes effect only
	 * where downloadFile checks it after each chunk.
	 */
	public class StoppableThread extends Thread {

		private volatile boolean stopRequested = false;

		public StoppableThread(String name) {
			super(name);
			stopRequested = false;
		}

		public final void requestStop() {
			stopRequested = true;
		}

		public final boolean isStopRequested() {
			return stopRequested;
		}

	}
	
	/**
	 * Flags the worker and drops it from threads at once; the listener hears onTaskFinished now,
	 * and again with paused status once the worker's loop sees the flag.
	 */
	public final void pauseTask(DownloadListener2 listener, DownloadTask task) {
		if (threads.containsKey(String.valueOf(task.getTaskId()))) {
			pendingActions.put(String.valueOf(task.getTaskId()), "pause");
			threads.get(String.valueOf(task.getTaskId())).requestStop();
			threads.remove(String.valueOf(task.getTaskId()));
		}
		task.setStatus(DownloadTask.STATUS_PAUSED);
		listener.onTaskFinished(task);
	}
	
	public final void startDownload(DownloadTask task, DownloadListener2 listener, Application app) {
		this.startDownload(task, listener, app, false);
	}
	
	public final void startDownload(DownloadTask task, DownloadListener2 listener, Application app, boolean batchMode) {
		// Fewer than two entries lets a new worker start; otherwise the task is only marked queued
		// and the listener told, with a toast unless batchMode.
		if (this.threads.size() < 2) {
			// Registration is skipped only when the task is already in both maps; it still gets a
			// new thread either way.
			if (!threads.containsKey(String.valueOf(task.getTaskId()))
					|| !tasks.containsKey(String.valueOf(task.getTaskId()))) {
				try {
					// The .tmp file's current length seeds the downloaded count; any failure here
					// is ignored and leaves the count as it was.
					String downloadDir = new File(SettingsStore.getDownloadDir()).getParent() + app.getString(AppResources.StringResource.kuaishou_download_AppDir);
					File dir = new File(downloadDir);
					if (!dir.exists()) {
						dir.mkdirs();
					}
					String fileName = downloadDir + task.getGameName() + ".tmp";
					task.setDownloadedBytes(new File(fileName).length());
				} catch (Exception e) {}
				tasks.put(String.valueOf(task.getTaskId()), task);
				task.setStatus(DownloadTask.STATUS_RUNNING);
				listener.onTaskFinished(task);
				this.listeners.put(String.valueOf(task.getTaskId()), listener);
			}
			// The new thread replaces any entry under the same key.
			DownloadThread thread = new DownloadThread(this, String.valueOf(task.getTaskId()), task, app);
			this.threads.put(String.valueOf(task.getTaskId()), thread);
			thread.start();
		} else {
			task.setStatus(DownloadTask.STATUS_IN_QUEUE);
			listener.onTaskFinished(task);
			if (!batchMode) {
				Toast.makeText(app, task.getGameName() + "放入下载队列", Toast.LENGTH_LONG).show();
			}
		}
	}
	
	/**
	 * Parameters of one transfer built by runTask; taskKey links it back to tasks and
	 * pendingActions.
	 */
	public final class DownloadRequest {
		private String taskKey = null;
		public String url = null;
		public String filePath = null;
		public long offset = 0;
		public int priority = 1;
		public String note = null;
	}
	
	public final int getRunningCount() {
		return this.threads.size();
	}
	
	/**
	 * A running task is stopped with "delete" recorded and its removal reported later by
	 * dispatchMessage; an idle task is removed and reported at once.
	 */
	public final void deleteTask(DownloadListener2 listener, DownloadTask task) {
		if (threads.containsKey(String.valueOf(task.getTaskId()))) { //下载中的任务需要删除时，停止该任务线程
			pendingActions.put(String.valueOf(task.getTaskId()), "delete");
			threads.get(String.valueOf(task.getTaskId())).requestStop();
			threads.remove(String.valueOf(task.getTaskId()));
		} else {
			tasks.remove(String.valueOf(task.getTaskId()));
			listener.onTaskRemoved(task);
		}
	}
	
	/**
	 * onTaskFinished also reports status changes such as running, queued and paused, not just
	 * completion.
	 */
	public interface DownloadListener2 {
		void onTaskFinished(DownloadTask task);
		void onTaskRemoved(DownloadTask task);
		void onTaskUpdated(DownloadTask task);
		void onMobileNetworkWarning(DownloadTask task);
	}
}
