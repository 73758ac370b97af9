package com.allavel.common;

import android.app.Application;

import com.allavel.common.AsyncVideoLoader.DownloadInfo;
import com.allavel.common.AsyncVideoLoader.DownloadListener2;
import com.allavel.common.model.DeviceConfig;
import com.allavel.common.model.DownloadTask;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Properties;

/**
 * 视频下载任务: 由页面地址解析出各分段的真实地址, 逐段下载到 &lt;mediaFileDir&gt;/&lt;taskId&gt;/ 下,
 * 断点续传由 AsyncVideoLoader 的 Range 请求完成. 任务以 properties 的形式保存为 &lt;taskId&gt;.task.
 */
public final class MediaDownloadTask {
	static String TAG = "MediaDownloadTask";

	/** 已暂停: 被用户停止或下载出错, 可重新开始; 载入时不自动恢复 */
	public static final int STATUS_STOPPED = -1;
	/** 未开始: 新建或载入后尚未运行 */
	public static final int STATUS_NOT_STARTED = 0;
	/** 排队等待空闲的下载位置 */
	public static final int STATUS_WAITING = 1;
	/** 正在解析真实地址 */
	public static final int STATUS_PREPARING = 2;
	public static final int STATUS_RUNNING = 3;
	public static final int STATUS_FINISHED = 4;

	private static long lastTaskId = 0;

	public interface ProgressListener {
		public void onFinished();
		public void onFailed();
		public void onReady();
		public void onProgress();
		public void onPaused();
	}

	private Application app;
	private long taskId;
	private String videoName;
	private int videoType;
	private String referer;
	private String fileType;
	private String mediaFileDir;
	private volatile int status = STATUS_NOT_STARTED;
	private ArrayList<String> chapterUrls = new ArrayList<String>();
	private ArrayList<Long> chapterLengths = new ArrayList<Long>();
	private ArrayList<Boolean> chapterFinished = new ArrayList<Boolean>();
	private ProgressListener listener;
	/** 每次开始或停止加一, 旧的线程和回调据此作废 */
	private volatile int runCount = 0;
	private String currentKey;
	private VideoInfo videoInfo;

	public MediaDownloadTask(DownloadTask downloadTask, Application app) {
		this.app = app;
		this.taskId = newTaskId();
		// DownloadTask carries the video name as its file path, the video type as its page index
		// and the page url as its subtitle.
		this.videoName = downloadTask.getFilePath();
		this.videoType = downloadTask.getPageIndex();
		this.referer = downloadTask.getSubtitle();
		String dir = SettingsStore.getMediaFileDir();
		this.mediaFileDir = dir == null ? "" : new File(dir, String.valueOf(taskId)).getAbsolutePath();
	}

	private MediaDownloadTask(Application app) {
		this.app = app;
	}

	private static synchronized long newTaskId() {
		long id = System.currentTimeMillis();
		if (id <= lastTaskId) {
			id = lastTaskId + 1;
		}
		lastTaskId = id;
		return id;
	}

	/**
	 * Reads a task saved by toProperties; null when the file cannot be read or names no task.
	 */
	public static MediaDownloadTask loadFromFile(File file, Application app) {
		Properties props = new Properties();
		FileInputStream in = null;
		try {
			in = new FileInputStream(file);
			props.load(in);
		} catch (IOException e) {
			Logger.logException(TAG, "cannot read " + file, e);
			return null;
		} finally {
			try {
				if (in != null) in.close();
			} catch (IOException e) {
			}
		}
		MediaDownloadTask task = new MediaDownloadTask(app);
		task.taskId = NumberUtils.parseLong(props.getProperty("taskId"), -1);
		task.referer = props.getProperty("referer");
		if (task.taskId <= 0 || task.referer == null) {
			return null;
		}
		task.videoName = props.getProperty("videoName", "");
		task.videoType = NumberUtils.parseIntOrDefault(props.getProperty("videoType"), 2);
		task.fileType = props.getProperty("fileType");
		task.mediaFileDir = props.getProperty("mediaFileDir", "");
		int count = NumberUtils.parseIntOrDefault(props.getProperty("chapterCount"), 0);
		for (int i = 0; i < count; i++) {
			task.chapterUrls.add(props.getProperty("chapter." + i + ".url", ""));
			task.chapterLengths.add(NumberUtils.parseLong(props.getProperty("chapter." + i + ".length"), -1));
			task.chapterFinished.add("true".equals(props.getProperty("chapter." + i + ".finished")));
		}
		int saved = NumberUtils.parseIntOrDefault(props.getProperty("status"), STATUS_NOT_STARTED);
		// Finished and stopped tasks keep their state; a task that was queued or running when
		// the file was written comes back as not started.
		if (saved == STATUS_FINISHED || saved == STATUS_STOPPED) {
			task.status = saved;
		} else {
			task.status = STATUS_NOT_STARTED;
		}
		return task;
	}

	public final synchronized Properties toProperties() {
		Properties props = new Properties();
		props.setProperty("taskId", String.valueOf(taskId));
		props.setProperty("videoName", videoName == null ? "" : videoName);
		props.setProperty("videoType", String.valueOf(videoType));
		props.setProperty("referer", referer == null ? "" : referer);
		if (fileType != null) {
			props.setProperty("fileType", fileType);
		}
		props.setProperty("mediaFileDir", mediaFileDir == null ? "" : mediaFileDir);
		props.setProperty("status", String.valueOf(status));
		props.setProperty("chapterCount", String.valueOf(chapterUrls.size()));
		for (int i = 0; i < chapterUrls.size(); i++) {
			props.setProperty("chapter." + i + ".url", chapterUrls.get(i));
			props.setProperty("chapter." + i + ".length", String.valueOf(chapterLengths.get(i)));
			props.setProperty("chapter." + i + ".finished", String.valueOf(chapterFinished.get(i)));
		}
		return props;
	}

	public final void setListener(ProgressListener listener) {
		this.listener = listener;
	}

	/** 从头下载 */
	public final void restart() {
		refresh(false);
	}

	/**
	 * Resolves the real urls of the page again and downloads the chapters that are not finished;
	 * with resume the partly written files are continued, otherwise they are deleted first.
	 */
	public final void refresh(boolean resume) {
		int run;
		synchronized (this) {
			if (status == STATUS_FINISHED) {
				return;
			}
			run = ++runCount;
			status = STATUS_PREPARING;
		}
		new PrepareThread(this, run, resume).start();
	}

	/** 进入等待队列 */
	public final void resetStatus() {
		if (status != STATUS_FINISHED) {
			status = STATUS_WAITING;
		}
	}

	public final void cancel() {
		String key;
		synchronized (this) {
			runCount++;
			if (status != STATUS_FINISHED) {
				status = STATUS_STOPPED;
			}
			key = currentKey;
			currentKey = null;
		}
		if (key != null) {
			AsyncVideoLoader.getInstance().stopDownload(key);
		}
	}

	public final void deleteFiles() {
		if (mediaFileDir != null && mediaFileDir.length() > 0) {
			File dir = new File(mediaFileDir);
			if (dir.exists()) {
				FileUtil.deleteRecursively(dir);
			}
		}
	}

	final void prepare(int run, boolean resume) {
		DeviceConfig result = null;
		boolean failed = false;
		try {
			result = FlvUrlFetcher.fetchFlvInfo(referer, app, videoType);
		} catch (Exception e) {
			Logger.logException(TAG, "cannot resolve " + referer, e);
		}
		synchronized (this) {
			if (run != runCount) {
				return;
			}
			if (result == null || result.getUrls() == null || result.getUrls().size() == 0) {
				runCount++;
				status = STATUS_STOPPED;
				failed = true;
			} else {
				ArrayList<String> urls = result.getUrls();
				if (!resume || urls.size() != chapterUrls.size()) {
					deleteFiles();
					chapterLengths.clear();
					chapterFinished.clear();
					for (int i = 0; i < urls.size(); i++) {
						chapterLengths.add(-1L);
						chapterFinished.add(false);
					}
				}
				chapterUrls = new ArrayList<String>(urls);
				fileType = result.getFriendlyName();
				new File(mediaFileDir).mkdirs();
				status = STATUS_RUNNING;
			}
		}
		if (failed) {
			if (listener != null) listener.onFailed();
			return;
		}
		if (listener != null) listener.onReady();
		startNextChapter(run);
	}

	final void startNextChapter(int run) {
		int index = -1;
		String url = null;
		String key = null;
		synchronized (this) {
			if (run != runCount) {
				return;
			}
			for (int i = 0; i < chapterUrls.size(); i++) {
				if (!chapterFinished.get(i)) {
					index = i;
					break;
				}
			}
			if (index < 0) {
				status = STATUS_FINISHED;
				currentKey = null;
			} else {
				url = chapterUrls.get(index);
				key = getChapterFilePath(index);
				currentKey = key;
			}
		}
		if (index < 0) {
			if (listener != null) listener.onFinished();
			return;
		}
		Logger.verbose(TAG, videoName + ": chapter " + (index + 1) + " of " + chapterUrls.size() + " from " + url);
		AsyncVideoLoader.getInstance().startAsyncDownload(url, referer, key, new ChapterListener(this, run, index), app);
	}

	final void chapterStarted(int run, int index, long length) {
		synchronized (this) {
			if (run != runCount) {
				return;
			}
			chapterLengths.set(index, length);
		}
		if (listener != null) listener.onProgress();
	}

	final void chapterProgress(int run) {
		if (run == runCount && listener != null) listener.onProgress();
	}

	final void chapterFinished(int run, int index, long length) {
		synchronized (this) {
			if (run != runCount) {
				return;
			}
			chapterLengths.set(index, length);
			chapterFinished.set(index, true);
		}
		if (listener != null) listener.onProgress();
		startNextChapter(run);
	}

	final void chapterFailed(int run, Exception e) {
		synchronized (this) {
			if (run != runCount) {
				return;
			}
			runCount++;
			status = STATUS_STOPPED;
			currentKey = null;
		}
		Logger.logException(TAG, videoName + " stopped", e);
		if (listener != null) listener.onFailed();
	}

	final void wifiUnavailable(int run) {
		if (run == runCount && listener != null) listener.onPaused();
	}

	public final long getTaskId() {
		return taskId;
	}

	/** 同一页面只能有一个任务 */
	public final String getTaskKey() {
		return referer;
	}

	public final int getStatus() {
		return status;
	}

	public final boolean isFinished() {
		return status == STATUS_FINISHED;
	}

	/** 未在运行或排队, 且尚未完成的任务可以重新开始 */
	public final boolean isFailed() {
		return status == STATUS_STOPPED || status == STATUS_NOT_STARTED;
	}

	/** 0-100 */
	public final synchronized int getTotalProgress() {
		if (status == STATUS_FINISHED) {
			return 100;
		}
		if (chapterUrls.size() == 0) {
			return 0;
		}
		double done = 0;
		for (int i = 0; i < chapterUrls.size(); i++) {
			if (chapterFinished.get(i)) {
				done += 1;
			} else if (chapterLengths.get(i) > 0) {
				done += Math.min(1.0, (double) new File(getChapterFilePath(i)).length() / chapterLengths.get(i));
			}
		}
		return (int) (done * 100 / chapterUrls.size());
	}

	public final String getVideoName() {
		return videoName;
	}

	public final int getVideoType() {
		return videoType;
	}

	public final String getReferer() {
		return referer;
	}

	public final String getMediaFileDir() {
		return mediaFileDir;
	}

	public final synchronized ArrayList<String> getChapterFilePaths() {
		ArrayList<String> paths = new ArrayList<String>();
		for (int i = 0; i < chapterUrls.size(); i++) {
			paths.add(getChapterFilePath(i));
		}
		return paths;
	}

	public final synchronized int getCompletedChapters() {
		int count = 0;
		for (int i = 0; i < chapterFinished.size(); i++) {
			if (chapterFinished.get(i)) count++;
		}
		return count;
	}

	/** 第 index 段的文件: 1.mp4, 2.mp4, ... (扩展名取自解析结果的文件类型) */
	private String getChapterFilePath(int index) {
		String ext = fileType == null ? "" : fileType.replace("_sd", "");
		if (!"flv".equals(ext) && !"mp4".equals(ext)) {
			ext = "mp4";
		}
		return new File(mediaFileDir, (index + 1) + "." + ext).getAbsolutePath();
	}

	/**
	 * The record of the video that the list screens stored under the page url in the
	 * "downloadShortVideo" preferences when they queued the download; null without one.
	 */
	public final VideoInfo getVideoInfo() {
		if (videoInfo == null && referer != null) {
			String json = SettingsStore.getStringPref(app, "downloadShortVideo", referer);
			if (json != null && json.trim().length() > 0) {
				try {
					JSONObject obj = new JSONObject(json);
					videoInfo = new VideoInfo(obj.optLong("id"), obj.optInt("assettype"), obj.optLong("itemid"),
							obj.optLong("idx"), obj.optString("showtime", null));
				} catch (Exception e) {
					Logger.logException(TAG, "bad video info of " + referer, e);
				}
			}
		}
		return videoInfo;
	}

	public static final class VideoInfo {
		private final long assetId;
		private final int assetType;
		private final long itemId;
		private final long idx;
		private final String showtime;

		VideoInfo(long assetId, int assetType, long itemId, long idx, String showtime) {
			this.assetId = assetId;
			this.assetType = assetType;
			this.itemId = itemId;
			this.idx = idx;
			this.showtime = showtime;
		}

		public final long getAssetId() {
			return assetId;
		}

		public final int getAssetType() {
			return assetType;
		}

		public final long getItemId() {
			return itemId;
		}

		public final long getIdx() {
			return idx;
		}

		public final String getShowtime() {
			return showtime;
		}
	}

	/** 解析真实地址(网络访问)后开始下载 */
	static final class PrepareThread extends Thread {
		final MediaDownloadTask task;
		final int run;
		final boolean resume;

		PrepareThread(MediaDownloadTask task, int run, boolean resume) {
			super("MediaDownloadTask-" + task.taskId);
			this.task = task;
			this.run = run;
			this.resume = resume;
		}

		@Override
		public void run() {
			task.prepare(run, resume);
		}
	}

	/** 一段的下载事件 */
	static final class ChapterListener implements DownloadListener2 {
		final MediaDownloadTask task;
		final int run;
		final int index;

		ChapterListener(MediaDownloadTask task, int run, int index) {
			this.task = task;
			this.run = run;
			this.index = index;
		}

		@Override
		public void onStart(DownloadInfo downloadInfo) {
			task.chapterStarted(run, index, downloadInfo.totalLength);
		}

		@Override
		public void onComplete(DownloadInfo downloadInfo) {
			task.chapterFinished(run, index, downloadInfo.totalLength);
		}

		@Override
		public void onProgress(Long value) {
			task.chapterProgress(run);
		}

		@Override
		public void onError(Exception e, String songId) {
			task.chapterFailed(run, e);
		}

		@Override
		public void onWifiUnavailable() {
			task.wifiUnavailable(run);
		}
	}
}
