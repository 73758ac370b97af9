/*
 * Holds the state of one game download and rebuilds it from a properties file on disk. restore
 * reads the saved fields and then works out status and progress from files in the download
 * directory: a finished .apk means FINISHED, or INSTALLED when its package is on the device, and
 * otherwise the task is PAUSED with the .tmp file's length as progress. toProperties writes the
 * fields back out. Static helpers check installed packages and find a package's launcher activity.
 */
package com.allavel.gamedownload;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.allavel.AppResources;
import com.allavel.common.Logger;
import com.allavel.common.NumberUtils;
import com.allavel.common.SettingsStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public final class DownloadTask implements Serializable {
	
	private static String logTag = "DownloadTask";

	private long taskId = 0;//下载任务ID
	private String packageName;
	private long appSize;
	private String gameName;//游戏名
	private String gamePic;//游戏图片地址
	private String downloadUrl;//下载地址
	private String partner;
	private long downloadedBytes = 0;//已下载字节大小
	private int status;
	/**
	 * restore only ever produces STATUS_FINISHED, STATUS_PAUSED or STATUS_INSTALLED, and the other
	 * codes are set through setStatus.
	 */
	public static final int STATUS_PAUSED = 3;
	public static final int STATUS_FINISHED = 1;
	public static final int STATUS_RUNNING = 2;
	public static final int STATUS_IN_QUEUE = 0;
	public static final int STATUS_INSTALLED = 5;
	private String downloadedImagePath;//下载后图片路径
	private String downloadFilePath;//下载后文件路径
	/**
	 * The notification objects exist only at runtime: toProperties does not write them and restore
	 * does not rebuild them.
	 */
	private NotificationManager notificationManager = null;

	private Notification notification = null;

	public static DownloadTask restore(File file, Application app) {
		DownloadTask task = null;
		try {
			// File.length returns 0 for a file that is missing as well as for an empty one, so
			// both cases return null without any read.
			if (file.length() <= 0){
				return null;
			}

			Properties p = new Properties();
			FileInputStream fis = new FileInputStream(file);
			p.load(fis);
			fis.close();

			// The directory is the parent of the configured download directory with the resource
			// string appended directly, so that string must supply the path separators. Example:
			// parent "/sdcard" and resource "/games/" give "/sdcard/games/".
			String downloadDir = new File(SettingsStore.getDownloadDir()).getParent() + 
			app.getString(AppResources.StringResource.kuaishou_download_AppDir);

			File ddir = new File(downloadDir);
			if ( !ddir.exists() ){
				ddir.mkdirs();
			}

			task = new DownloadTask();
			// These keys match the ones written by toProperties. The saved status and downfilepath
			// keys are not read back, because both are derived from disk below.
			task.taskId = NumberUtils.toLong(p.get("taskId"), 0L);
			task.gameName = NumberUtils.toString(p.get("gameName"), "");
			task.gamePic = NumberUtils.toString(p.get("gamepic"), "");
			task.downloadedImagePath = NumberUtils.toString(p.get("downloadedImagePath"), "");
			task.downloadUrl = NumberUtils.toString(p.get("downloadurl"), "");
			task.partner = NumberUtils.toString(p.get("partner"), "");
			task.appSize = NumberUtils.toLong(p.get("gameappsize"), 0L);
			// File names come from gameName alone, so tasks with the same name share the same
			// files. Example: "Chess" is checked as ".../Chess.apk", and otherwise progress is
			// read from ".../Chess.tmp".
			String apkFilePath = downloadDir + task.gameName + ".apk";

			if (new File(apkFilePath).exists()) {
				task.status = STATUS_FINISHED;
				task.downloadedBytes = new File(apkFilePath).length();
				task.downloadFilePath = apkFilePath;
				PackageManager pm = app.getPackageManager();
				PackageInfo info = pm.getPackageArchiveInfo(apkFilePath, PackageManager.GET_ACTIVITIES);
				// If the archive cannot be parsed, info is null and the task stays FINISHED with
				// no package name.
				if ((null != info)){
					String packageName = info.applicationInfo.packageName;
					task.packageName = packageName;
					if (DownloadTask.isPackageInstalled(app, packageName)) {
						task.status = STATUS_INSTALLED;
					}
				}
			} else {
				task.status = STATUS_PAUSED;
				String fileName = downloadDir + task.gameName + ".tmp";
				task.downloadedBytes = new File(fileName).length();
				task.downloadFilePath = fileName;
			}
		} catch(Exception e){
			e.printStackTrace();
			task = null;
		}
		return task;
	}
	
	public final long getAppSize() {
		return appSize;
	}

	public final int getStatus() {
		return status;
	}

	public final void setAppSize(long appSize) {
		this.appSize = appSize;
	}

	public final void setStatus(int status) {
		this.status = status;
	}

	public final void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public final String getDownloadUrl() {
		return downloadUrl;
	}

	public final void setPartner(String partner) {
		this.partner = partner;
	}

	public final String getPartner() {
		return partner;
	}

	/**
	 * Properties.setProperty rejects null values, so gameName, downloadUrl, gamePic,
	 * downloadedImagePath and downloadFilePath must be non-null here. partner is concatenated with
	 * "" first, so a null partner is stored as the text "null".
	 */
	public static Properties toProperties(DownloadTask task) {
		Properties properties = new Properties();
		properties.setProperty("gameName", task.gameName);
		properties.setProperty("downloadurl", task.downloadUrl);
		properties.setProperty("taskId", task.taskId + "");
		properties.setProperty("gamepic", task.gamePic);
		properties.setProperty("downloadedImagePath", task.downloadedImagePath);
		properties.setProperty("gameappsize", task.appSize + "");
		properties.setProperty("downfilepath", task.downloadFilePath);
		properties.setProperty("status", task.status + "");
		properties.setProperty("partner", task.partner + "");
		Logger.verbose(logTag, "写数据：" +  task.taskId);

		return properties;
	}

	/**
	 * Linear scan over every installed package, looking for an exact match on the package name.
	 */
	public static boolean isPackageInstalled(Application app, String packageName) {
	    PackageManager pm = app.getPackageManager();
	    List<PackageInfo> packages = new ArrayList<PackageInfo>();
	    packages = pm.getInstalledPackages(0);
	    boolean installed = false;
	    for (int i=0; i<packages.size(); i++) {
	    	if (packages.get(i).packageName.equals(packageName)) {
	    		installed = true;
	    		break;
	    	}
	    }
	    
	    return installed;
	}

	/**
	 * 设置游戏名
	 * @param gameName
	 */
	public final void setGameName(String gameName) {
		this.gameName = gameName;
	}

	/**
	 * 返回游戏名
	 * @return
	 */
	public final String getGameName() {
		return gameName;
	}

	/**
	 * 设置游戏图片地址
	 * @param gamePic
	 */
	public final void setGamePic(String gamePic) {
		this.gamePic = gamePic;
	}

	/**
	 * 下载任务唯一Id
	 * @param taskId
	 */
	public final void setTaskId(long taskId) {
		this.taskId = taskId;
	}

	/**
	 * 获取图片地址
	 * @return
	 */
	public final String getGamePic() {
		return gamePic;
	}

	/**
	 * 已下载的字节数
	 * @param downloadedBytes
	 */
	public final void setDownloadedBytes(long downloadedBytes) {
		this.downloadedBytes = downloadedBytes;
	}


	/**
	 * 文件下载路径
	 * @param path
	 */
	public final void setDownloadFilePath(String path) {
		downloadFilePath = path;
	}

	/**
	 * 任务Id
	 * @return
	 */
	public final long getTaskId() {
		return taskId;
	}

	/**
	 * 已下载的原图路径
	 * @param path
	 */
	public final void setDownloadedImagePath(String path) {
		this.downloadedImagePath = path;
	}

	public final void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public final String getPackageName() {
		return packageName;
	}

	/**
	 * 已下载的字节数
	 * @return
	 */
	public final long getDownloadedBytes() {
		return downloadedBytes;
	}


	/**
	 * 文件下载路径
	 * @return
	 */
	public final String getDownloadFilePath() {
		return downloadFilePath;
	}

	public final Notification getNotification() {
		return notification;
	}

	public final void setNotification(Notification n) {
		this.notification = n ;
	}

	public final NotificationManager getNotificationManager() {
		return notificationManager;
	}

	public final void setNotificationManager(NotificationManager m) {
		this.notificationManager = m ;
	}

	/**
	 * 获取已下载的原图路径
	 * @return
	 */
	public final String getDownloadedImagePath() {
		return downloadedImagePath;
	}
	/**
	 * 查找指定packageName的关联启动activity
	 * @param context
	 * @param packageName
	 * @return 符合查找条件的第一个启动activity
	 */
	public static String findLauncherActivity(Context context, String packageName) {

		// Queries every launcher activity and returns the class name of the first one whose
		// package starts with the given name. This is a prefix match, so "com.game" also matches
		// "com.games.x". Returns null when nothing matches.
		PackageManager pm = context.getPackageManager();
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);

		List<ResolveInfo> infos = pm.queryIntentActivities(intent, 0);
		for (int i = 0; i < infos.size(); i++) {
			ActivityInfo app = infos.get(i).activityInfo;
			if (null != app.packageName
					&& app.packageName.startsWith(packageName)) {
				return app.name;
			}
		}

		return null;
	}
}
