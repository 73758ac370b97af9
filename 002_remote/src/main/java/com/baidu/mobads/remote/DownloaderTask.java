/*
 * Downloads a file reached through a web URL, then opens it or shows where it was stored. The
 * constructor registers the URL key in a static map shared by every instance, loads the URL in an
 * off-screen WebView and arms a ProgressWatchdog. When the WebView starts the download,
 * DownloadStartListener picks a file extension and chooses a path. From API 9 it enqueues a system
 * DownloadManager request by reflection, which StatusChecker polls; below that it runs
 * FileDownloadTask with a hand-built notification. Both paths end by opening the file or in
 * onFailure, and saveProgress persists a per-key status code to SharedPreferences along the way.
 */
package com.baidu.mobads.remote;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.webkit.DownloadListener;
import android.webkit.MimeTypeMap;
import android.webkit.WebView;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.baidu.mobads.remote.util.HttpUtils;
import com.baidu.mobads.remote.util.Logger;

class DownloaderTask {
	
	/**
	 * Keyed by URL key: false while a download runs, true once it has finished. An absent key
	 * means the URL may be requested again. All access goes through the synchronized static
	 * helpers below, because this plain HashMap is shared by every instance.
	 */
	private static Map<String,Boolean> completedDownloads = new HashMap<String, Boolean>();
	
	private Notification notification = null;
	private NotificationManager notificationManager = null;
	private PendingIntent pendingIntent = null;
	/**
	 * Starts as the next value of the static counter for the hand-built notification. On the
	 * DownloadManager path, startDownload overwrites it with the enqueued download id; checkStatus
	 * filters on that id and StatusChecker removes it before a retry.
	 */
	int customNotificationId = -1;//customized notification id
	private String title = "";
	protected String urlKey = "";
	public String filePath = "";
	/**
	 * Set to 0 for a fresh request and -1 for a duplicate. Later set to FileDownloadTask result
	 * codes, -2 when storage is unmounted, -3 by the watchdog and -5 by cancel. writeToFile also
	 * uses it as the last percentage shown.
	 */
	int progress = -1;
	private String mimeType = "";
	protected String fileExtension = "";
	private String spKey = "";
	protected Context context;
	public String downloadDir;
	/**
	 * Hands out notification ids in increasing order, starting at 0.
	 */
	private static Integer customNotificationIdCounter = new Integer(0);

	/**
	 * Lets StatusChecker re-enqueue a failed DownloadManager download at most once.
	 */
	int retryCount = 0;
	
	/**
	 * Reflection handles and the download service, each filled lazily by startDownload or
	 * checkStatus and reused on later calls and retries.
	 */
	Class<?> downloadManagerClass = null;
	Class<?> queryClass = null;
	Object downloadService = null;
	WebView webView = null;
	private FileDownloadTask downloadTask = null;

	
	/**
	 * Package-visible so other classes can mark a key as done.
	 */
	static synchronized void putState(String key, Boolean val) {
		completedDownloads.put(key, val);
	}
	
	private static synchronized void removeState(String key) {
		completedDownloads.remove(key);
	}

	private static synchronized Boolean getState(String key) {
		return completedDownloads.get(key);
	}
	
	/**
	 * Maps a MIME type to the extension MimeTypeMap reports for it, and returns an empty string
	 * instead of null when the type is unknown.
	 */
	public static String getExtension(String type) {
		
		String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
		if (extension == null) {
			return "";
		} else {
			return extension;
		}
		
	}


	/**
	 * A null WebView is ignored, and an exception from loadUrl is only logged.
	 */
	private void loadUrl(WebView webView, String url) {
		if (webView != null) {
			try {
				webView.loadUrl(url);
			} catch (Exception e) {
				Logger.log(new Object[]{"DownloaderTask","DownloaderTask:error in loadUrl"});
			}
		}
	}

	/**
	 * Only the first request for a URL key starts work. It marks the key in progress, takes the
	 * next notification id and loads the URL in a JavaScript-enabled off-screen WebView whose
	 * DownloadListener continues the flow. A repeat request for the same key sets progress to -1
	 * and shows one of two toasts, chosen by whether the earlier download has finished.
	 */
	public DownloaderTask(Context context, String webUrl, String appName, String spKey) {
		this.context 	= context;
		this.title 		= appName;
		Logger.log("DownloaderTask", "the Url is:", webUrl);
		this.urlKey 	= HttpUtils.getUrlKey(webUrl);
		this.spKey		= spKey;

		Boolean downloadState = getState(urlKey);
		if (downloadState == null) {
			Logger.log(new Object[]{"DownloaderTask", " add to download list"});
			progress = 0;
			putState(urlKey, false);
			
			synchronized(customNotificationIdCounter) {
				customNotificationId = customNotificationIdCounter;
				customNotificationIdCounter += 1;
			}
			
			Logger.log("DownloaderTask", " add to download list,and notifId is:", customNotificationId);

			Toast.makeText(this.context, "", Toast.LENGTH_SHORT).show();
			
			webView = new WebView(this.context);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.setWebViewClient(new DownloadWebViewClient(this));
			webView.setDownloadListener(new DownloadStartListener());
			loadUrl(webView, webUrl);
			
			// Schedule progress check in 60s.
			Handler handler = new Handler();
			// Handler() binds to the Looper of the constructing thread, so the watchdog runs there
			// after 60000 ms.
			handler.postDelayed(new ProgressWatchdog(this), 60000);
		} else {
			progress = -1;
			Logger.log(new Object[]{"DownloaderTask", " duplicate download"});
			
			if (downloadState) {
				Toast.makeText(this.context, "\u6b64\u5e94\u7528\u5df2\u7ecf\u4e0b\u8f7d", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this.context, "\u6b64\u5e94\u7528\u6b63\u5728\u4e0b\u8f7d", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	
	/**
	 * Enqueues a DownloadManager request through reflection, targeting
	 * bddownload/<urlKey><fileExtension> on external storage, then starts StatusChecker to poll
	 * it. Any reflection or enqueue error goes to onFailure. StatusChecker calls this again for
	 * its single retry.
	 */
	void startDownload(String webUrl, int apiLevel) 
	{
		downloadDir = Environment.getExternalStorageDirectory().getAbsolutePath()+"/bddownload";
		File fd = new File(downloadDir);
		if(!fd.exists())
			fd.mkdir();
		
		try {

			
			if(downloadManagerClass == null)
				downloadManagerClass = Class.forName("android.app.DownloadManager");
			Class<?> requestBuilderClass = Class.forName("android.app.DownloadManager$Request");
			
			if(downloadService == null)
				downloadService = this.context.getSystemService("download");

			
			String takeNameFromCall = title;
			filePath = downloadDir+"/"+urlKey + fileExtension;
			Logger.log(new Object[]{"DownloaderTask", "fileName=" + filePath});

			File fdf = new File(filePath);
			// An old file at the destination path is deleted first so the download can write
			// there.
			if(fdf.exists()) fdf.delete();

			// Let's build the requests
			Uri src = Uri.parse(webUrl);
			Uri dst = Uri.parse("file://"+filePath);
			Object requestBuilder = requestBuilderClass.getConstructor(new Class[]{Uri.class}).newInstance(new Object[]{src});
			requestBuilderClass.getDeclaredMethod("setAllowedNetworkTypes", new Class[]{int.class}).invoke(requestBuilder, new Object[]{Integer.valueOf(3)});		
			requestBuilderClass.getDeclaredMethod("setTitle", new Class[]{CharSequence.class}).invoke(requestBuilder, new Object[]{takeNameFromCall});
			// setNotificationVisibility is invoked only when apiLevel is at least 11.
			if (apiLevel >= 11) 
				requestBuilderClass.getDeclaredMethod("setNotificationVisibility", new Class[]{int.class}).invoke(requestBuilder, new Object[]{Integer.valueOf(1)});
			requestBuilderClass.getDeclaredMethod("setDestinationUri", new Class[]{Uri.class}).invoke(requestBuilder, new Object[]{dst});
			
			Object result = downloadManagerClass.getMethod("enqueue", new Class[]{requestBuilderClass}).invoke(downloadService, new Object[]{requestBuilder});
			
			// enqueue returns a boxed Long id, which is narrowed to int and replaces the
			// notification id for later queries and removal.
			customNotificationId = (int)((Long) result).longValue();
			
			StatusChecker statusChecker = new StatusChecker(this, webUrl, apiLevel);
			statusChecker.execute();
			
		} catch (Exception e) {
			Logger.log("DownloaderTask", "", e);
			onFailure("");
		}
		
	}
	
	
	/**
	 * Queries DownloadManager for the row matching customNotificationId and maps its status, and
	 * for failures its reason column, to a result for waitForStatus. Status 8 and 16 are handled
	 * explicitly; other statuses, an empty cursor and any exception fall through to fixed values.
	 * The cursor is closed on both the normal and the exception path.
	 */
	private String checkStatus() {
		Logger.log(new Object[]{"DownloaderTask", "come into check status"});
		String backValue;
		Cursor cursor = null;
		try {
			if(downloadManagerClass == null)
				downloadManagerClass = Class.forName("android.app.DownloadManager");
			
			if(queryClass == null)
				queryClass = Class.forName("android.app.DownloadManager$Query");
			Object query = queryClass.getConstructor(new Class[]{}).newInstance(new Object[]{});
			// setFilterById takes a long array, so the int id is widened into a one-element array.
			queryClass.getDeclaredMethod("setFilterById", new Class[]{long[].class}).invoke(query, new Object[]{new long[]{customNotificationId}});
			
			if(downloadService == null)
				downloadService = this.context.getSystemService("download");
			
			Object result = downloadManagerClass.getDeclaredMethod("query", new Class[]{queryClass}).invoke(downloadService, new Object[]{query});
			
			cursor = (Cursor) result;

			int columnStatus;
			int columnReason;
			if (cursor.moveToNext()) {
				columnStatus = cursor.getInt(cursor.getColumnIndex("status"));
				// 8 = successful, 16 = failed
				if (8 == columnStatus) {
					Logger.log(new Object[]{"DownloaderTask", "success!"});
					backValue = "";
				} else if (16 == columnStatus) {
					Logger.log(new Object[]{"DownloaderTask", "failed"});
					// The reason column is read only for failed rows. Each listed code selects its
					// own message, and unlisted codes take the default branch.
					columnReason = cursor.getInt(cursor.getColumnIndex("reason"));
					if (1009 == columnReason) {
						Logger.log(new Object[]{"DownloaderTask", "filename duplicate"});
						backValue = "";
					} else {
						Logger.log(new Object[]{"DownloaderTask", "" + columnReason});
						switch (columnReason) {
							case 1000: {
								backValue = "";
								break;
							}
							case 1001: {
								backValue = "\u4e0b\u8f7d\u6587\u4ef6\u6709\u8bef";
								break;
							}
							case 1002: {
								backValue = "";
								break;
							}
							case 1004: {
								backValue = "";
								break;
							}
							case 1005: {
								backValue = "";
								break;
							}
							case 1006: {
								backValue = "\u4e0b\u8f7d\u5931\u8d25\uff0c\u5b58\u50a8\u5361\u7a7a\u95f4\u4e0d\u8db3";
								break;
							}
							case 1007: {
								backValue = "";
								break;
							}
							case 1008: {
								backValue = "";
								break;
							}
							default: {
								backValue = "";
							}
						}
					}
				} else {
					Logger.log(new Object[]{"DownloaderTask", "checkStatus:paused or something"});
					backValue = "";
				}
			} else {
				backValue = "";
			}
			cursor.close();
		} catch (Exception e) {
			Logger.log("DownloaderTask", e);
			if (cursor != null) {
				cursor.close();
			}
			backValue = "";
		}
		
		Logger.log(new Object[]{"DownloaderTask", "check status over"});
		return backValue;
	}
	
	
	
	/**
	 * Blocks StatusChecker's background thread, calling checkStatus every 3000 ms and returning
	 * the first result the check accepts. An interrupt during the sleep is only logged, and the
	 * loop continues.
	 */
	final String waitForStatus(String fileFullname) 
	{
		String backValue;
		try {
			while (true) {
				backValue = checkStatus();
				Logger.log("DownloaderTask", "checkStatus backValue:[", backValue, "]");
				if (backValue != null && !backValue.equals("")) {
					if(backValue.equals(""))  backValue = "";
					return backValue;
				}
				
				Logger.log(new Object[]{"DownloaderTask", "download is still running"});
				
				try {
					Thread.sleep(3000);
				} catch (InterruptedException e) {
					Logger.log("DownloaderTask", e);
				}
				
			}

		} catch (Exception e) {
			Logger.log("DownloaderTask", e);
			backValue = "";
		}
		
		return backValue;
	}
	
	/**
	 * Marks the key finished before opening the file, so later requests for this URL get the
	 * already-finished toast. APK, video and image files are opened with an ACTION_VIEW intent;
	 * any other type gets a long toast that includes filePath.
	 */
	final void startInstall() {
		putState(this.urlKey, true);
		Logger.log("DownloaderTask", "startToInstall fileFullname is:", this.filePath, ";mimeType is:", this.mimeType);

		if(this.fileExtension.equals(".apk") || this.mimeType.equals("application/vnd.android.package-archive") ||
				this.mimeType.contains("video") || this.mimeType.contains("image")) {
			
			File f = new File(this.filePath);
			Intent intent = buildOpenIntent(f);
            context.startActivity(intent);
			
		} else {
			
			Toast.makeText(this.context, "\u6587\u4ef6\u5df2\u5b58\u50a8\u5230\uff1a"+this.filePath, Toast.LENGTH_LONG).show();
			
		}

	}
	
	public int getProgress() {
		return progress;
	}

	public Intent buildOpenIntent(File f)
	{
	    Uri uri = Uri.fromFile(f);
	    String mime = this.mimeType;
	    Intent installIntent = new Intent(Intent.ACTION_VIEW);
	    installIntent.addCategory(Intent.CATEGORY_DEFAULT);
	    installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    installIntent.setDataAndType(uri, mime);
	    return installIntent;	  
	}

	/**
	 * Merges a status code into a JSON object stored as a string in the __sdk_remote_dl
	 * preferences file, under this task's spKey, keeping entries for other keys. Codes written in
	 * this class: 1 when the download starts, 3 on completion and 4 on failure. Nothing is written
	 * when spKey is null or empty, and JSON or storage errors are only logged.
	 */
	public void saveProgress(int status) {
		if (this.spKey != null && !"".equals(this.spKey)) {
			try {
				SharedPreferences sp = context.getSharedPreferences("__sdk_remote_dl", Context.MODE_PRIVATE);
				String existed = sp.getString("", "{}");
				JSONObject obj = new JSONObject(existed);
				if (obj.has(spKey)) {
					JSONObject appObj = obj.getJSONObject(spKey);
					appObj.put("", status);
					appObj.put("", 0);
				} else {
					JSONObject appObj = new JSONObject();
					appObj.put("", status);
					appObj.put("", 0);
					obj.put(spKey, appObj);
				}
				SharedPreferences.Editor editor = sp.edit();
				editor.putString("", obj.toString());
				// commit writes synchronously, so a caller on the UI thread waits until the file
				// is written.
				editor.commit();
			} catch (Exception e) {
				Logger.log("DownloaderTask", e);
			}
		}
	}
	
	/**
	 * Common failure exit. It shows the message, cancels the hand-built notification if one exists
	 * and records status 4. It then removes the map entry, so a later request for the same URL
	 * starts afresh instead of counting as a duplicate.
	 */
	protected void onFailure(String what) {
		Toast.makeText(this.context, what, Toast.LENGTH_SHORT).show();
		if (notificationManager != null) notificationManager.cancel(customNotificationId);
		saveProgress(4);
		removeState(this.urlKey);
	}
	
	/**
	 * Pre-API-9 path: streams the URL over HttpURLConnection into bddownload and reports a result
	 * code on the UI thread. The codes are 100 when done, -2 when storage is not mounted, -3 for
	 * any exception and -4 when the write fails.
	 */
	class FileDownloadTask extends AsyncTask<String, Integer, Integer> 
	{

		protected Integer downloadFile(String... param) 
		{
			String webUrl = (String) param[0];
			int nRtn;
			try {
				// Falls back to the MIME-derived extension when the URL gave none.
				if (fileExtension == null || fileExtension.equals("")) {
					fileExtension = getExtension(mimeType);
				}
				filePath = urlKey+fileExtension;
				Logger.log(new Object[]{"DownloaderTask", "fileName=" + filePath});
				
				downloadDir = Environment.getExternalStorageDirectory().getAbsolutePath()+"/bddownload";
				File fd = new File(downloadDir);
				if(!fd.exists())
					fd.mkdir();
				filePath = downloadDir+"/"+filePath;
				Logger.log(new Object[]{"DownloaderTask", "fileName=" + filePath});

				File fdf = new File(filePath);
				if(fdf.exists()) fdf.delete();
				
				HttpURLConnection urlCon = HttpUtils.openConnection(context, webUrl, 40000, 60000);
				
				urlCon.connect();
				

				InputStream in = urlCon.getInputStream();
				
				if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					long response_len = urlCon.getContentLength();
					Logger.log(new Object[]{"DownloaderTask", "the response contentlength is:"+response_len});

					//--Write File
					if(!writeToFile(filePath, in, response_len)) {
						Logger.log(new Object[]{"DownloaderTask", "SD Card Error"});
						nRtn = -4;
					} else {
						notificationManager.cancel(customNotificationId);
						nRtn = 100;
					}
					
				} else {					
					Logger.log(new Object[]{"DownloaderTask", "SD Card Error"});
					nRtn = -2;
				}

				in.close();
				urlCon.disconnect();
				
			} catch (Exception e) {
				Logger.log("DownloaderTask", e);
				nRtn = -3;
			}

			return nRtn;
		}
		
		@Override
		protected Integer doInBackground(String... param) 
		{
			return downloadFile(param);
		}
		
		@Override
	    protected void onPostExecute(Integer result) 
		{
			super.onPostExecute(result);
			
			Logger.log("DownloaderTask", "onPostExecute, result=",result);
			
			if(result!=null) progress = result.intValue();
			switch(result) {
				case -4:	//--File system error
				{
					onFailure("\u5916\u5b58\u50a8\u5361\u8bfb\u5199\u51fa\u9519");
				}
					break;
				case -3:	//--Misc error
				{
					onFailure("");
				}
					break;
				case -2:	//--External SD card error
				{
					onFailure("\u5916\u5b58\u50a8\u5361\u4e0d\u53ef\u8bfb\u5199");
				}
					break;
				case 100:	//--Completed
				{
					// Marks the key finished and stores status 3 before opening the file, the same
					// steps startInstall takes.
					putState(urlKey, true);
					saveProgress(3);
					notificationManager.cancel(customNotificationId);
					Logger.log("DownloaderTask", "fileFullname is:", filePath, ";mimeType is:", mimeType);

					if(fileExtension.equals(".apk") || mimeType.equals("application/vnd.android.package-archive") ||
							mimeType.contains("video") || mimeType.contains("image")) {
						
						File f = new File(filePath);
						Intent intent = buildOpenIntent(f);
			            context.startActivity(intent);
						
					} else {
						
						Toast.makeText(context, "\u6587\u4ef6\u5df2\u5b58\u50a8\u5230\uff1a"+filePath, Toast.LENGTH_LONG).show();
						
					}
				}
					break;
			}
		}
		
		/**
		 * Copies the stream in 2048-byte chunks and refreshes the notification whenever the
		 * percentage passes progress. progress rises by only 1 per chunk, so it catches up over
		 * the following chunks. Example: with response_len 10000, after 4096 bytes percent is 40
		 * and progress goes from 0 to 1. Returns false when the file cannot be opened or written.
		 */
		public boolean writeToFile(String fileName, InputStream input, long response_len) {
	        File f = new File(fileName);

	        try {
	            FileOutputStream fos = new FileOutputStream(f);
	            int nRead = 1;
	            byte[] bytes = new byte[2048];
	            int totalBytes = 0;
	            while( (nRead = input.read(bytes)) != -1) {
	                fos.write(bytes, 0, nRead);
	                totalBytes += nRead;
	                
	                // The 100L forces long arithmetic, so totalBytes*100 cannot overflow an int.
	                int percent = (int)(totalBytes*100L/response_len);
	                if(percent > progress) {
	                    progress++;
	                    notification.setLatestEventInfo(context, title, ""+percent+"%", pendingIntent);
	                    notificationManager.notify(customNotificationId, notification);
	                }
	            }

	            fos.flush();
	            fos.close();

	            return(true);
	        } catch (FileNotFoundException e) {
	            Logger.log("DownloaderTask", e);
	        } catch (IOException e) {
	            Logger.log("DownloaderTask", e);
	        }
	        return(false);
	    }
		
		@Override
	    protected void onCancelled() {
	    	super.onCancelled();
	    }
	}
	
	/**
	 * Handles the download the WebView triggers. It fills mimeType and fileExtension, records
	 * status 1 and picks the DownloadManager or FileDownloadTask path by API level.
	 */
	private class DownloadStartListener implements DownloadListener 
	{
		
		@Override
		public void onDownloadStart(String url, java.lang.String userAgent, String contentDisposition, String mimetype, long contentLength) {
			Logger.log("DownloaderTask", "Come into onDownloadStart", url, userAgent, mimetype, contentLength);
			try {
				if (!Environment.getExternalStorageState()
						.equals(Environment.MEDIA_MOUNTED)) {
					progress = -2;
					onFailure("\u5916\u5b58\u50a8\u5361\u4e0d\u53ef\u8bfb\u5199");
				} else {
					mimeType = mimetype;

					// --Trunk a valid url and then find the possible file
					// extension
					int uriTrunkedPos = url.indexOf("?");
					
					String urlTrunked = url;
					if (uriTrunkedPos > 0) {
						urlTrunked = url.substring(0, uriTrunkedPos);
						Logger.log("DownloaderTask", "trunk url to:", urlTrunked);
					}

					int lastDotPos = urlTrunked.lastIndexOf(".");
					if (lastDotPos > 0 && lastDotPos < urlTrunked.length() - 1) {
						String ext = urlTrunked.substring(lastDotPos,
								urlTrunked.length());
						Logger.log("DownloaderTask", "trunk url to:", ext);
						if (!ext.contains("/") && !ext.contains("\\")
								&& ext.length() < 5) {
							fileExtension = ext;
						}
					}

					saveProgress(1);

					int apiLevel = 0;
					try {
						// Build.VERSION.SDK is a string; if parsing fails, apiLevel stays 0 and
						// the older path is taken.
						apiLevel = Integer.parseInt(Build.VERSION.SDK);
					} catch (Exception e) {
						Logger.log("DownloaderTask", e);
					}
					if (apiLevel >= 9) {

						startDownload(url, apiLevel);
					} else {						
						notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
						notification = new Notification();
						
						Intent notificationIntent = new Intent();
						
						// The PendingIntent wraps an empty Intent and is reused for the initial
						// and all percentage updates.
						pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
						
						
						notification.icon = android.R.drawable.stat_sys_download;
						notification.tickerText = title;
						notification.setLatestEventInfo(context, title, "", pendingIntent);
						notificationManager.notify(customNotificationId, notification);
												

						downloadTask = new FileDownloadTask();
						downloadTask.execute(new String[] {url});
						
					}
				}
			} catch (Exception e) {
				Logger.log("DownloaderTask", e);
			}
		}

	}
	
	/**
	 * Sets progress to -5 and cancels a running FileDownloadTask. Only when customNotificationId
	 * is above 0 does it run onFailure and stop the WebView; on the DownloadManager path that id
	 * is the enqueue id.
	 */
	public void cancel() {
		progress = -5;
		if (downloadTask != null) {
			downloadTask.cancel(true);
		}
		if (customNotificationId > 0) {
			onFailure("");
			if (webView != null) {
				webView.stopLoading();
			}
		}
	}
	
}
