/*
 * Downloads media URLs to local files on background threads and reports each transfer to a
 * listener. startAsyncDownload registers the listener under a key and starts at most one thread
 * per key. downloadFile does the HTTP transfer, optionally resuming a partial file, and sends
 * start, progress and wifi events through dispatchMessage, which finds the listener by the file's
 * absolute path. Complete and error messages remove the thread entry so the same key can start
 * again, and stopDownload sets a flag that the read loop checks after each chunk.
 */
package com.allavel.common;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Message;
import android.webkit.URLUtil;

import com.allavel.AppResources;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;

/**
 * Singleton that runs downloads on threads and sends their events to listeners keyed by file path.
 * Access to the maps is synchronized on the instance.
 */
public final class AsyncVideoLoader {
	private static AsyncVideoLoader instance = null;
	String logTag = "AsyncVideoLoader";
	
	/**
	 * Values of Message.what that dispatchMessage switches on.
	 */
	public final int MSG_START = 0;
	public final int MSG_COMPLETE =1;
	public final int MSG_ERROR = 2;
	public final int MSG_PROGRESS = 3;
	public final int MSG_UNUSED_4 = 4;
	public final int MSG_WIFI_ALERT = 5;
	
	final int MSG_UNUSED_5 = 5;
	
	/**
	 * Running download threads by key; an entry blocks a second thread for the same key until a
	 * complete or error message removes it.
	 */
	private HashMap<String, DownloadThread> threadsByUrl = new HashMap<String, DownloadThread>();
	/**
	 * Listener per key. dispatchMessage looks listeners up by the file's absolute path, so the
	 * keys must be those paths for events to arrive; entries are replaced but not removed by any
	 * method here.
	 */
	private HashMap<String, DownloadListener2> listenersByKey = new HashMap<String, DownloadListener2>();
	/**
	 * DownloadInfo of each started download by file path, filled when the start message is
	 * dispatched.
	 */
	private HashMap<String, DownloadInfo> downloadedByPath = new HashMap<String, DownloadInfo>();
	
	/**
	 * Creates the download directory if needed; a failure is only logged, and construction still
	 * succeeds.
	 */
	protected AsyncVideoLoader() {		
		Logger.verbose(logTag, "tmpDir is " + SettingsStore.getDownloadDir());
		tmpDir = new File (SettingsStore.getDownloadDir());
		
		if (tmpDir.exists() || tmpDir.mkdirs()) {
			Logger.verbose(logTag, "tmp directory exists");
		}
		else {
			Logger.verbose(logTag, "failed in creating tmp directory fails");
		}
	}
	
	/**
	 * Saves url into file and returns its path and total length. It throws IOException on lost
	 * wifi, a stop request, an unknown length or a small text response. downloadUrl serves as the
	 * Referer and selects site-specific headers, and thd supplies the stop flag.
	 */
	final DownloadInfo downloadFile(String url, String downloadUrl, 
			File file, boolean resume, DownloadThread thd, Application app) throws IOException {		
		Logger.verbose(logTag, "saving " + url);
		
		DownloadInfo info = null;
		
		// Local paths are not downloaded: the path is returned with its current file length, which
		// File.length gives as 0 for a missing file.
		if (!URLUtil.isNetworkUrl(url)) {
			info = new DownloadInfo();
			info.path = url;
			info.totalLength = (new File(url)).length();
			return info;
		}
		
		// With the wifi-only setting on, a missing or non-wifi connection sends the alert to the
		// listener before the call fails.
		if (SettingsStore.isDownloadWifiOnly(app)) {
			NetworkInfo ni = ((ConnectivityManager) app.getSystemService(
					Context.CONNECTIVITY_SERVICE )).getActiveNetworkInfo();
			
			if (ni == null || ni.getType() != ConnectivityManager.TYPE_WIFI) {
				Message msg = Message.obtain();
				msg.what = MSG_WIFI_ALERT;
				msg.obj = app.getString(AppResources.StringResource.setting_download_wifi_alert);
				dispatchMessage(msg, file.getAbsolutePath(), url);
				throw new IOException("wifi connection is not available.");
			}
		}
		
		URL iu = new URL(url);
		URLConnection cn = iu.openConnection();
		
		cn.setRequestProperty  ("Accept", "*/*");
		cn.setRequestProperty  ("Accept-Encoding", "gzip, deflate");
		cn.setRequestProperty  ("Accept-Language", "zh-cn");
		if (downloadUrl != null) {
			cn.setRequestProperty  ("Referer", downloadUrl);
		}
		
		// ku6 and tudou keep the default user agent; every other site, including a null site name,
		// gets a desktop browser agent.
		String siteName = StringUtils.getSiteName(downloadUrl);
		if (!"ku6".equals(siteName) && !"tudou".equals(siteName)) {
			cn.setRequestProperty  ("User-Agent",
			"Mozilla/5.0 (Macintosh; U; Intel Mac OS X 10_6_4; zh-cn) AppleWebKit/533.17.8 (KHTML, like Gecko) Version/5.0.1 Safari/533.17.8");
		}
		
		// pptv overrides the general headers with its own set and uses the media URL itself as the
		// Referer.
		if (siteName != null && siteName.toLowerCase().contains("pptv")) {
			cn.setRequestProperty  ("Accept", "*/*");
			cn.setRequestProperty  ("Accept-Charset", "GBK,utf-8;q=0.7,*;q=0.3");
			cn.setRequestProperty  ("Accept-Encoding", "identity;q=1, *;q=0");
			cn.setRequestProperty  ("Accept-Language", "zh-CN,zh;q=0.8");
			cn.setRequestProperty  ("Connection", "keep-alive");
			cn.setRequestProperty  ("Host", iu.getHost());
			cn.setRequestProperty  ("Referer", url);
			cn.setRequestProperty  ("User-Agent",
					"Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/535.19 (KHTML, like Gecko) Chrome/18.0.1025.162 Safari/535.19");
		}
		// Range(resume)
		long swPosition = -1;
		// Resuming starts one byte before the end. A 1000-byte file requests bytes=999- and the
		// write seeks to 999, rewriting the last saved byte. A 1-byte file gives position 0, which
		// the later checks treat as a fresh download.
		if (file.exists() && file.length() > 0 && resume) {
			swPosition = file.length() - 1;
			cn.setRequestProperty  ("Range", "bytes=" +
					swPosition + "-");
			Logger.verbose(logTag, "Range: " + (file.length() - 1) + "-");
		}
		cn.connect();
		
		long contentLength = cn.getContentLength();
		Logger.verbose(logTag, url + " Content type is " + cn.getContentType());
		Logger.verbose(logTag, "Content length is " + contentLength);
		
		// An unknown length allows only one retry: the retry passes resume=false, so it cannot
		// resume again and throws if the length is still unknown.
		if (contentLength < 0) {
				if (swPosition < 0)
				{
					throw new IOException("contentLength is -1");
				}
				else
				{
					// resuming failed, download the whole file again
					Logger.verbose(logTag, "contentLength is -1"
							+ " during break-point retransmission of" + url + ", trying to re-download.");
					return downloadFile(url, downloadUrl, file, false, thd, app);
				}
		}
		
		InputStream is = null;
		try {
			is = cn.getInputStream();
		}
		catch (FileNotFoundException e) {
			// A failed body stream follows the same rule: a resumed download gets one full retry,
			// while a fresh download rethrows.
			if (swPosition < 0)
			{
				throw e;
			}
			else
			{
				Logger.verbose(logTag, "break-point retransmission fails"
						+ url + ", trying to re-download.");
				return downloadFile(url, downloadUrl, file, false, thd, app);
			}
		}
		if (is == null) {
			throw new IOException("stream is null");
		}
		// A response whose content type starts with text and whose length is under 1 MB (1048576
		// bytes) is rejected; larger text bodies are saved.
		if (cn.getContentType() != null && cn.getContentType().startsWith("text") && contentLength < 1024 * 1024) {
			throw new IOException("cn.getContentType() is " + cn.getContentType());
		}
		// A server that ignores the Range header sends the whole body, which is written from the start.
		if (swPosition > 0 && cn.getHeaderField("Content-Range") == null) {
			swPosition = -1;
		}
		info = new DownloadInfo();
		info.path = file.getAbsolutePath();
		// On a resume, the server's length covers only the remainder, so the offset is added: 999
		// plus 4001 remaining bytes gives 5000.
		if (swPosition > 0) {
			info.totalLength = contentLength + swPosition;
		}
		else {
			info.totalLength = contentLength;
		}
		
		RandomAccessFile raf = new RandomAccessFile(file, "rw");
		// Without a resume, writing starts at offset 0.
		if (swPosition > 0) {
			raf.seek(swPosition);
		}
		byte[] buffer = new byte[2048];
		int l = 0;
		long saved = 0;
		long t = System.currentTimeMillis();
		boolean processed = false;
		boolean wifiLost = false;
		Logger.verbose(logTag, "Started reading bytes for " + url);
		
		while ((l = is.read(buffer)) >= 0) {
			raf.write(buffer, 0, l);
			saved += l;
			// The first chunk sends the start message carrying info, which dispatchMessage records
			// in downloadedByPath before calling onStart.
			if (!processed) {
				processed = true;
				Message msg = Message.obtain();
				msg.what = MSG_START;
				msg.obj = info;
				dispatchMessage(msg, file.getAbsolutePath(), url);
			} else if (processed) {
				long n = System.currentTimeMillis();
				// Later chunks send progress at most once every 5 seconds, as the saved count plus
				// the resume offset, and recheck wifi at that point.
				if (n > (t + 5000)) {
					Logger.verbose(logTag, url + " saved " + saved + "bytes");
					t = n;
					Message msg = Message.obtain();
					msg.what = MSG_PROGRESS;
					msg.obj = new Long(saved + swPosition);
					dispatchMessage(msg, file.getAbsolutePath(), url);
					
					if (SettingsStore.isDownloadWifiOnly(app)) {
						NetworkInfo ni = ((ConnectivityManager) app.getSystemService(
								Context.CONNECTIVITY_SERVICE )).getActiveNetworkInfo();
						
						if (ni == null || ni.getType() != ConnectivityManager.TYPE_WIFI) {
							msg.what = MSG_WIFI_ALERT;
							msg.obj = app.getString(AppResources.StringResource.setting_download_wifi_alert);
							dispatchMessage(msg, file.getAbsolutePath(), url);
							wifiLost = true;
							// break only ends the loop; the streams are still closed before the
							// wifi exception is thrown.
							break;
						}
					}
				}
			}
			
			// Checked after each chunk, so a stop takes effect once the current read returns.
			if (thd.isStopRequested()) {
				break;
			}
		}
		
		try {
			raf.close();
			is.close();
		} catch (IOException e) {
			Logger.logException(logTag, "error: " + e.getMessage(), e);
		}
		
		// A stop request turns into an exception, so a stopped download ends as a failure, not as
		// a returned result.
		if (thd.isStopRequested()) {
			throw new IOException("stop by outside command.");
		}
		
		if (wifiLost) {
			throw new IOException("wifi connection is not available.");
		}
		
		return info;
	}
	
	File tmpDir = null;
	
	/**
	 * Lazily creates the single instance; the method is synchronized so two threads cannot both
	 * construct it.
	 */
	public static synchronized AsyncVideoLoader getInstance() {
    	if(instance == null) {
    		instance = new AsyncVideoLoader();
    	}
    	return instance;
    }
	
	/**
	 * Returns a DownloadInfo at once only for local paths; for network URLs it returns null, and
	 * the listener receives the info in onStart.
	 */
	public final synchronized DownloadInfo startAsyncDownload(final String url, final String downloadUrl, 
			final String key, final DownloadListener2 listener, Application app) {
		DownloadInfo retVal = null;
		
		if (!URLUtil.isNetworkUrl(url)) {
			retVal = new DownloadInfo();
			retVal.path = url;
			File file = new File(url);
			if (file.exists() ) {
				retVal.totalLength = file.length();
			}
			
			return retVal;
		}
		
		// Because registration comes first, a repeated call for a running key just replaces the
		// listener, so the newest caller receives the remaining events.
		listenersByKey.put(key, listener);

		if (threadsByUrl.containsKey(key)) {
			return retVal;
		}

		// The entry is stored before start, so an early complete or error message finds it to
		// remove.
		DownloadThread vdt = new MediaDownloadRunnable(this, url, key, url, downloadUrl, app);
		threadsByUrl.put(key, vdt);
		vdt.start();
		
		return retVal;
	}
	
	/**
	 * Calls the listener on the caller's thread and outside the lock, so a slow callback does not
	 * block startAsyncDownload or stopDownload.
	 */
	public final void dispatchMessage(Message msg, String filePath, String url) {
		DownloadListener2 callback;
		synchronized (this) {
			callback = listenersByKey.get(filePath);
		}
		
		if (callback == null) {
			Logger.verbose(logTag, url + " callback is null");
			return;
		}
		
		DownloadInfo di = null;
		
		switch (msg.what) {
		case MSG_START:
			di = (DownloadInfo) msg.obj;
			synchronized (this) {
				downloadedByPath.put(di.path, di);
			}
			callback.onStart(di);
			break;
		case MSG_PROGRESS:
			callback.onProgress((Long) msg.obj);
			break;
		case MSG_COMPLETE:
			synchronized (this) {
				// Removing the thread entry lets startAsyncDownload run a new thread for this
				// path; the listener stays registered.
				threadsByUrl.remove(filePath);
			}
			di = (DownloadInfo) msg.obj;
			callback.onComplete(di);
			break;
		case MSG_ERROR:
			synchronized (this) {
				threadsByUrl.remove(filePath);
			}
			callback.onError((Exception) msg.obj, filePath);
			break;
		case MSG_WIFI_ALERT:
			// The alert text is not passed on; the listener only gets onWifiUnavailable.
			Object str = msg.obj;
			callback.onWifiUnavailable();
			break;
		}
	}
	
	public final class DownloadInfo {
		public String path = null;
		/**
		 * -1 until a length is known; downloadFile sets it from the local file or from the
		 * response.
		 */
		public long totalLength = -1;
		public long bytesSaved = 0;
	}
	
	public interface DownloadListener2 {
		void onStart(DownloadInfo downloadInfo);
		void onComplete(DownloadInfo downloadInfo);
		void onProgress(Long value);
		void onError(Exception e, String songId);
		void onWifiUnavailable();
	}
	
	/**
	 * Only logs when no thread is registered for the key; otherwise the flag ends the read loop
	 * after its current chunk.
	 */
	public final synchronized void stopDownload(String videoKey) {
		Logger.verbose(logTag, "stopping thread for " + videoKey);
		DownloadThread t = threadsByUrl.get(videoKey);
		
		if (t != null) {
			t.requestStop();
			t.interrupt();
		}
		else {
			Logger.verbose(logTag, "trying to stop un-existing thread for " + videoKey);
		}
	}
	
	public class DownloadThread extends Thread {
		/**
		 * volatile so that a stop set from another thread is seen by the download loop.
		 */
		private volatile boolean stopRequested = false;
		
		public DownloadThread(String name) {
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
}
