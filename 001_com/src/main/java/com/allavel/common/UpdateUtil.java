/*
 * Gathers the app's update routines around shared static state: a Context stored by checkUpdate,
 * the current dialog and its view, a progress dialog shared by two download listeners, and
 * per-download cancel flags. checkUpdate starts an UpdateCheckRunnable thread at most once every
 * 24 hours. showDownloadDialog shows a cancelable dialog and starts an ApkDownloadThread.
 * downloadFile streams a URL to a file, posts progress messages to a handler, and stops when its
 * flag turns false. Other paths download a library jar checked by MD5, read /proc/cpuinfo to turn
 * on a player setting on slow ARMv6 devices, and read stored activation JSON.
 */
package com.allavel.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.b.smartupdate.UpdateListener;
import com.allavel.AppResources;
import com.allavel.ksfamily.KSAppInfo;

public final class UpdateUtil {
	public static String TAG = "UpdateUtil";
	
	private static String activeInfoKey = "ACTIVEINFO";
	/**
	 * Set only by checkUpdate and used by the dialogs, listeners and installApk, so checkUpdate
	 * must run before any of them.
	 */
	static Context context = null;
	static Dialog dialog;
	static View dialogView;
	static String statusMessage = "";
	/**
	 * Starts at 0, so the first checkUpdate from an Activity in a process always passes the
	 * 24-hour gate.
	 */
	private static long lastCheckTime = 0;
	static boolean updateChecked = false;
	
	static boolean kslibsReady = false;
	static boolean enabled = false;
	
	/**
	 * Holds the Content-Length of the last downloadFile connection; the progress messages carry
	 * only byte counts.
	 */
	static int contentLength;
	
	static AppDownloadListener appDownloadListener = new AppDownloadListener();
	static AssistantDownloadListener assistantDownloadListener = new AssistantDownloadListener();

    // 消息处理者
    static final Handler mainHandler = new UpdateMessageHandler();

    // 任务标记
    static Map<Long, Boolean> downloadFlags = new HashMap<Long, Boolean>();
    
    /**
     * Id of the thread most recently started by showDownloadDialog.
     */
    static long downloadThreadId = 0;

	/**
	 * Shows a three-button prompt with the message. The upgrade and download buttons each pass the
	 * url to a different install listener.
	 */
	static void showUpgradeDialog(Context context, String message, String url) {
		new AlertDialog.Builder(context)
		.setInverseBackgroundForced(true)
		.setTitle("提示")
		.setMessage(message)
		.setPositiveButton("升级", new PluginInstallListener(context, url))
		.setNeutralButton("下载", new PluginInstallListenerWithKey(context, url))
		.setNegativeButton("取消", new NoOpClickListenerA())
		.create()
		.show();
	}

	/**
	 * Stores enabled as the library switch, then makes sure the file md5CodeName in the private
	 * kslibs directory matches md5Code. A match returns at once. A mismatch deletes the file and
	 * the files accepted by DexFileFilter next to it. The url is then downloaded, given read,
	 * write and execute permissions, and hashed again. A wrong hash deletes the file and turns the
	 * switch off; a right one is stored. Every exception is printed and swallowed.
	 */
	static void updateKsLibs(Context context, boolean enabled, String md5CodeName, String md5Code, String url) {
		try {
			SettingsStore.putDefaultBooleanPref(context, "KSLIBS_SWITCHNAME_FLVCAT", enabled);
			// Nothing beyond setting the switch happens unless md5Code and url are both non-blank.
			if(md5Code != null && md5Code != null && md5Code.trim().length() > 0 && url != null && url.trim().length() > 0) {
				String filePath = context.getDir("kslibs", Context.MODE_PRIVATE).getAbsolutePath() + "/" + md5CodeName;
				File file = new File(filePath);
				if(file.exists()) {
					// The stored hash is used in place of rehashing; only an empty stored value
					// makes it hash the file itself.
					String localMd5Code = SettingsStore.getDefaultString(context, "KSLIBS_MD5NAME_FLVCAT", "");
			
					if(	localMd5Code == null
							|| localMd5Code.trim().length() == 0) {
						localMd5Code = FileHashUtil.md5(file);
					}
					
					if(md5Code.equals(localMd5Code)) {
						return;
					} else {
						//删除已下载的库文件
						file.delete();
						// If the delete fails, the switch is turned off and nothing is downloaded.
						if(file.exists()) {
							//删除失败，禁用在线更新
							SettingsStore.putDefaultBooleanPref(context, "KSLIBS_SWITCHNAME_FLVCAT", false);
							return;
						} else {
						   File[] jsFiles = file.getParentFile().listFiles(new DexFileFilter());
						   for(int i = 0; i < jsFiles.length; i++) {
						       jsFiles[i].delete();
						   }
						}
					}
				}
				URL u = new URL(url);
				URLConnection connection = u.openConnection();
				connection.connect();

				InputStream stream = connection.getInputStream();

				int total = connection.getContentLength();

				// A missing or zero Content-Length aborts before the file is opened, through the
				// outer catch.
				if (total <= 0)
					throw new RuntimeException("无法获知文件大小 ");

				if (stream == null)
					throw new RuntimeException("stream is null");

				FileOutputStream out = new FileOutputStream(filePath);

				byte buf[] = new byte[4096];
				do {
					int numread = stream.read(buf);
					if (numread == -1) {
						break;
					}
					out.write(buf, 0, numread);
				} while (true);
				out.flush();
				out.close();

				try {
					stream.close();
				} catch (Exception ex) {
					Logger.logException("tag", "error: " + ex.getMessage(), ex);
				}
				
				File downloadedFile = new File(filePath);
				if(downloadedFile.exists()) {
					// True when any of the three setters returns false. Because || stops at the
					// first false, the later setters are then skipped.
					boolean changePermission = !downloadedFile.setWritable(true) || !downloadedFile.setReadable(true) || !downloadedFile.setExecutable(true);
					
					if(changePermission) {
						Logger.verbose(TAG, "using FileUtils");
			            // 修改文件权限--调用系统API
						try {
							// Uses reflection on android.os.FileUtils.setPermissions; if the
							// lookup or the call fails, the error is only printed.
							Class<?> fileUtils = Class.forName("android.os.FileUtils");
							Method setPermissions = fileUtils.getMethod("setPermissions", String.class, int.class, int.class, int.class);
							setPermissions.invoke(null, filePath, 777, -1, -1);
						}catch(Exception e) {   
							e.printStackTrace();
						}
					}
					String downloadMd5Code = FileHashUtil.md5(downloadedFile);
					if(!md5Code.equals(downloadMd5Code)) {
						SettingsStore.putDefaultBooleanPref(context, "KSLIBS_SWITCHNAME_FLVCAT", false);
						downloadedFile.delete();
						return;
					}
					// Saving the hash lets the next call skip hashing the file.
					SettingsStore.putDefaultString(context, "KSLIBS_MD5NAME_FLVCAT", downloadMd5Code);
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the dialog with the static context; the OK button hands appInfo to
	 * UpdateActionListener.
	 */
	public static void showUpdateDialog(View contentView, KSAppInfo appInfo) {
		AlertDialog dialog = new AlertDialog.Builder(context)
		.setIcon(AppResources.DrawableResource.ksicon)
		.setTitle(AppResources.StringResource.updater_dialog_title)
		.setView(contentView)
		.setPositiveButton(AppResources.StringResource.updater_dialog_ok, new UpdateActionListener(appInfo))
		.setNegativeButton(AppResources.StringResource.updater_dialog_cancel, new NoOpClickListenerC())
		.create();
		
		dialog.show();
	}

	static void startDownload(KSAppInfo appInfo) {
		showDownloadDialog(appInfo);
	}
	
	/**
	 * Shared by both listeners below, so starting either download replaces the dialog reference of
	 * the other.
	 */
	private static ProgressDialog progressDialog;
    /**
     * Drives a horizontal 0–100 progress dialog for one download. It is created on start, scaled
     * on progress and set to 100 on success; on failure or skip it is cancelled and cleared.
     */
    static final class AssistantDownloadListener implements UpdateListener {
    	@Override
		public final void onStart() {
    		try {
    			progressDialog = new ProgressDialog(context);
    			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
    			progressDialog.setMessage("91助手下载开始");
    			progressDialog.setProgress(0);
    			progressDialog.setMax(100);
    			progressDialog.show();
    		} catch (Exception ex) {
    			ex.printStackTrace();
    		}
		}

		@Override
		public final void onProgress(long curLength, long totalLength) {
			try {
				if(progressDialog != null) {
					// The percentage is computed in long before the cast. For example, 512000 of
					// 2048000 bytes gives 100*512000/2048000 = 25. A total of 0 gives 0 rather
					// than dividing by zero.
					int progress = (int)(totalLength != 0 ? 100 * curLength / totalLength : 0);
					progressDialog.setProgress(progress);
					progressDialog.setMessage("91助手下载进行中");
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		@Override
		public final void onSuccess() {
    		try {
    			if(progressDialog != null) {
    				progressDialog.setProgress(100);
	    			progressDialog.setMessage("91助手下载成功");
    			}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		@Override
		public final void onFailure() {
    		try {
    			if(progressDialog != null) {
    				progressDialog.cancel();
    				progressDialog = null;
    			}
    			
    			Toast.makeText(context, "91助手下载失败", Toast.LENGTH_SHORT).show();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		@Override
		public final void onSkip() {
			try {
				if(progressDialog != null) {
					progressDialog.cancel();
					progressDialog = null;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
    }
    
    /**
     * Uses the same progress-dialog flow for the app download, except that onSkip also shows a
     * toast saying installation is starting.
     */
    static final class AppDownloadListener implements UpdateListener {
    	@Override
		public final void onStart() {
    		try {
    			progressDialog = new ProgressDialog(context);
    			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
    			progressDialog.setMessage("应用下载开始");
    			progressDialog.setProgress(0);
    			progressDialog.setMax(100);
    			progressDialog.show();
    		} catch (Exception ex) {
    			ex.printStackTrace();
    		}
		}

		@Override
		public final void onProgress(long curLength, long totalLength) {
			try {
				if(progressDialog != null) {
					int progress = (int)(totalLength != 0 ? 100 * curLength / totalLength : 0);
					progressDialog.setProgress(progress);
					progressDialog.setMessage("应用下载进行中");
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		@Override
		public final void onSuccess() {
    		try {
    			if(progressDialog != null) {
    				progressDialog.setProgress(100);
	    			progressDialog.setMessage("应用下载成功");
    			}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		@Override
		public final void onFailure() {
    		try {
    			if(progressDialog != null) {
    				progressDialog.cancel();
    				progressDialog = null;
    			}
    			
    			Toast.makeText(context, "应用更新失败", Toast.LENGTH_SHORT).show();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		@Override
		public final void onSkip() {
			try {
				if(progressDialog != null) {
					progressDialog.cancel();
					progressDialog = null;
				}
				
				Toast.makeText(context, "应用安装开始,请稍候...", Toast.LENGTH_SHORT).show();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
    }
    
    private static Handler messageHandler = new DownloadProgressHandler();
    /**
     * Wraps what and data in a new Message for DownloadProgressHandler. The codes used here are -1
     * for abort, 0 for start, 1 with the bytes so far, and 2 with the finished file name.
     */
    private static void postMessage(int what, Object data) {
		Message downloadMsg = new Message();
		downloadMsg.what = what;
		downloadMsg.obj = data;
		messageHandler.sendMessage(downloadMsg);
    }

    static void postAbortMessage() {
    	postMessage(-1, null);
    }
    
    /**
     * Streams url into fileName in chunks of 4096 bytes. Before each write it reads the
     * downloadFlags entry for downloadFlagKey, and a false flag returns at once, leaving a partial
     * file and sending no message 2.
     */
    public static void downloadFile(String url, String fileName, long downloadFlagKey) throws IOException {
		URL u = new URL(url);
		URLConnection connection = u.openConnection();
		connection.connect();

		InputStream stream = connection.getInputStream();
		try {

		contentLength = connection.getContentLength();

		if (contentLength <= 0)
			throw new RuntimeException("无法获知文件大小 ");

		if (stream == null)
			throw new RuntimeException("stream is null");

		FileOutputStream out = new FileOutputStream(fileName);
		try {
		
		byte buf[] = new byte[4096];
		
		int downloadedSize = 0; // 下载的总长度
		int progress = 0; // 进度
		postMessage(0, progress); // 开始下载
		
		do {
			int numread = stream.read(buf);
			if (numread == -1) {
				break;
			}
			// Unboxing a key missing from downloadFlags throws NullPointerException, so the caller
			// must put true for the key before calling.
			boolean targetFlag = downloadFlags.get(downloadFlagKey);
			if(targetFlag) {
				out.write(buf, 0, numread);
				// downloadedSize is an int, so it holds totals up to Integer.MAX_VALUE bytes.
				downloadedSize += numread; // 累计下载的总长度
				postMessage(1, downloadedSize); // 下载中
			} else {
				// 取消下载,直接返回
				return;
			}
		} while (true);
		// Message 2 is sent before the permission change and before out is closed in the finally
		// block.
		postMessage(2, fileName); // 下载完成
		
		try {
			Class<?> fileUtils = Class.forName("android.os.FileUtils");
			Method setPermissions = fileUtils.getMethod("setPermissions", String.class, int.class, int.class, int.class);
			setPermissions.invoke(null, fileName, 766, -1, -1);
		} catch(Exception e) {   
			e.printStackTrace();
		}

		} finally {
			out.close();
		}
		} finally {
		try {
			stream.close();
		} catch (Exception ex) {
			Logger.logException("tag", "error: " + ex.getMessage(), ex);
		}
		}
		
    }

    /**
     * Holds update data. Only the byte constructor can be used outside the class, and its argument
     * is ignored.
     */
    static final class UpdateInfo {
    	private String title;
    	private int versionCode;
    	private String downloadUrl;
    	private String md5;

    	private UpdateInfo() {
    	}

    	// 供包内其他类创建实例
    	UpdateInfo(byte unused) {
    		this();
    	}
    	
		public final String getDownloadUrl() {
			return downloadUrl;
		}
		public final void setDownloadUrl(String downloadUrl) {
			this.downloadUrl = downloadUrl;
		}
		
		public final void setVersionCode(int versionCode) {
			this.versionCode = versionCode;
		}
		
		public final String getTitle() {
			return title;
		}
		public final void setTitle2(String title) {
			this.title = title;
		}
		public final void setMd5(String md5) {
			this.md5 = md5;
		}
    }
    
    /**
     * Stores context and clears statusMessage on every call, but starts a check only when context
     * is an Activity. It always returns false.
     */
    public static boolean checkUpdate(Context context) {
    	if(SettingsStore.getDownloadDir() == null) {
    		SettingsStore.initDownloadDir(context);
    	}

		UpdateUtil.context = context;
		statusMessage = "";
		
		if(context instanceof Activity) {
			// Compares whole hours since the epoch: a last check at hour 400010 and a current hour
			// of 400034 give 24, so a new check thread starts.
			long sign = lastCheckTime / (1000 * 3600);
			long currentSign = System.currentTimeMillis() / (1000 * 3600);
			
			//间隔24小时才检查一次更新
			if(currentSign - sign >= 24) {
				lastCheckTime = System.currentTimeMillis();
				
				Thread downloadThread = new Thread(new UpdateCheckRunnable(context));
				downloadThread.start();
			}
		} else {
			Logger.verbose(TAG, "context is not available");
		}
		
		return false;
	}

    /**
     * Uses substring matches, so any package name containing one of the four markers counts; a
     * null name throws.
     */
    public static boolean isSpecialApp(String packageName) {
    	return packageName.contains("cartoonapp") 
    	|| packageName.contains("httvapp")
    	|| packageName.contains("krtvapp")
    	|| packageName.contains("ustvapp");
    }
    
    /**
     * Reads the ACTIVEINFO string from the preferences file named after the package plus
     * ".activeinfo". Returns null when the package lookup fails, the value is blank, or it is not
     * valid JSON.
     */
    public static JSONObject getActiveInfo(Context context) {
   	 JSONObject activeInfo = null;
   	 
   	 String activeInfoPrefsName = "";
   	 try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			activeInfoPrefsName = packageInfo.packageName + ".activeinfo";
			
		} catch (NameNotFoundException e1) {
			return activeInfo;
		}
		
		SharedPreferences settings = context.getSharedPreferences(activeInfoPrefsName, Context.MODE_PRIVATE);
		String activeInfoString = settings.getString(activeInfoKey, "");
		
		if(	activeInfoString == null
				|| activeInfoString.trim().length() == 0) {
			activeInfo = null;
		} else 
			
		{
			try {
				activeInfo = new JSONObject(activeInfoString);
			} catch (JSONException e) {
				activeInfo = null;
			}
		}
		
		return activeInfo;
    }

	/**
	 * Shows a two-button prompt; the upgrade button passes the url to PluginInstallListenerB.
	 */
	static void showSmartUpgradeDialog(Context context, String message, String url) {
		new AlertDialog.Builder(context)
		.setInverseBackgroundForced(true)
		.setTitle("提示")
		.setMessage(message)
		.setPositiveButton("智能升级", new PluginInstallListenerB(context, url))
		.setNegativeButton("取消", new NoOpClickListenerB())
		.create()
		.show();
	}

	/**
	 * Same as showUpdateDialog, plus a neutral button wired to InstallConfirmListener.
	 */
	static void showMarketUpdateDialog(View contentView, KSAppInfo appInfo) {
		AlertDialog dialog = new AlertDialog.Builder(context)
		.setIcon(AppResources.DrawableResource.ksicon)
		.setTitle(AppResources.StringResource.updater_dialog_title)
		.setView(contentView)
		.setPositiveButton(AppResources.StringResource.updater_dialog_ok, new UpdateActionListenerB(appInfo))
		.setNeutralButton(AppResources.StringResource.updater_dialog_market, new InstallConfirmListener())
		.setNegativeButton(AppResources.StringResource.updater_dialog_cancel, new NoOpClickListenerD())
		.create();
		
		dialog.show();
	}
    
	// 下载文件，一个新线程
	private static synchronized void showDownloadDialog(KSAppInfo appInfo) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(AppResources.LayoutResource.dialog_view, null);
		TextView messageView = (TextView) v.findViewById(AppResources.IdResource.dialogcontent);
		messageView.setText("准备下载更新...");
		
		AlertDialog d = new AlertDialog.Builder(context)
		.setIcon(AppResources.DrawableResource.ksicon)
		.setTitle(appInfo.getAppName())
		.setView(v)
		.setNegativeButton("取消", new DownloadCancelListener())
		.setOnKeyListener(new DownloadCancelKeyListener())
		.create();
		
		d.show();
		dialog = d;
		dialogView = v;
		
		ProgressBar downloadProgress = (ProgressBar)dialogView.findViewById(AppResources.IdResource.download_pb);
		downloadProgress.setVisibility(View.VISIBLE);

        // 开启一个下载线程
        ApkDownloadThread downloadThread = new ApkDownloadThread(appInfo);
		downloadThread.start();
        downloadThreadId = downloadThread.getId();
        
    }

	// 安装下载好的apk
	static void installApk(String fileName) {
		Intent intent = new Intent("android.intent.action.VIEW");
		intent.setDataAndType(Uri.fromFile(new File(fileName)), "application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	/**
	 * Fills the packageName, partner and appVersion placeholders and expects a JSON array in the
	 * reply. It runs updateKsLibs for each entry whose libname is kscat.jar. A missing valid,
	 * libmd5 or liburl key throws, which ends the loop through the catch.
	 */
	static void checkKsLibsUpdate(Context context) {
		try {
			int versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
			String response = HttpUtils.getString(context,
					StringUtils.replace(StringUtils.replace(StringUtils.replace("http://w.appservice.example/ksapps/update_kslibs.jsp?packageName={packageName}&partner={partner}&appVersion={appVersion}",
					"{packageName}",
					context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName), "{partner}",
					context.getString(AppResources.StringResource.partner)), "{appVersion}", "" + versionCode));
			if(response != null && response.length() > 0) {
				JSONArray libs = new JSONArray(response);
				for(int i = 0; i < libs.length(); i++) {
					JSONObject lib = libs.getJSONObject(i);
					if(lib.has("libname") && "kscat.jar".equals(lib.getString("libname"))) {
						updateKsLibs(context, lib.getBoolean("valid"), "kscat.jar", lib.getString("libmd5"),
								lib.getString("liburl"));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	static boolean markKsLibsReady() {
		kslibsReady = true;
		return true;
	}

	/**
	 * Runs once per install, because cpu_info_1 marks the check as done whatever the result. When
	 * Processor contains armv6, BogoMIPS is below 800 (for example 528.0), and no third-party
	 * player choice is saved yet, it turns that setting on, posts message 4 to mainHandler and
	 * returns true.
	 */
	static boolean checkCpuInfo(Context context) {
		boolean result = false;
		try {
			if(!SettingsStore.hasDefaultPref(context,"cpu_info_1")) {
				Logger.verbose(TAG, "check cpu info");
				Map cpuInfo = readCpuInfo();

				String processor = NumberUtils.toStringOrDefault(cpuInfo.get("Processor"), "");
				// A value that is not a float throws NumberFormatException and lands in the catch
				// before cpu_info_1 is written, so the check runs again next time.
				float bogomips = Float.parseFloat(NumberUtils.toStringOrDefault(cpuInfo.get("BogoMIPS"), "0"));
				if(processor.toLowerCase().contains("armv6") && bogomips < 800
						&& !SettingsStore.hasDefaultPref(context,context.getString(AppResources.StringResource.setting_thirdparty_videoplayer_key))) {
					SettingsStore.putDefaultBooleanPref(context, context.getString(AppResources.StringResource.setting_thirdparty_videoplayer_key), true);
					
					Message alertDialog = Message.obtain(mainHandler);
					alertDialog.what = 4;
					alertDialog.sendToTarget();
					
					result = true;
				}
				//标记为已检测硬件
				SettingsStore.putDefaultString(context, "cpu_info_1", "1");
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		return result;
	}

	/**
	 * Runs cat on /proc/cpuinfo and turns each line containing a colon into a map entry, with a
	 * later duplicate key overwriting an earlier one. Any failure returns whatever was collected
	 * so far.
	 */
	private static Map readCpuInfo() {
		Map result = new HashMap();

		try {
			String[] args = {"/system/bin/cat", "/proc/cpuinfo"};
			String cmd = "/system/bin/";

			String cpuInfo = StringUtils.runCommand(args, cmd);
			Logger.verbose("result", "result=" + result.toString());

			String[] cpuInfoArray = cpuInfo.split("\r\n");
			if(cpuInfoArray != null && cpuInfoArray.length > 0) {
				for(int i = 0; i < cpuInfoArray.length; i++) {
					if(cpuInfoArray[i] != null && cpuInfoArray[i].indexOf(":") >= 0) {
						// A line such as "BogoMIPS : 528.0" maps BogoMIPS to 528.0. A line ending
						// in a colon has no second piece and throws, so the remaining lines are
						// dropped.
						String[] cpuInfoItemArray = cpuInfoArray[i].split(":");
						result.put(cpuInfoItemArray[0].trim(), cpuInfoItemArray[1].trim());
					}
				}
			}
		} catch (Exception ex) {
			
		}
		
		return result;

	}
}
