/*
 * Lists ks apps, marks each one as not installed, installed or updatable against a map of
 * installed apps, and on a tap offers to install, open or share it. Loading runs on a
 * ListLoadThread started by refreshData, which records that thread's id in dataThreadId; onResume
 * starts a load when the list is empty, and onRestart clears the list and reloads. Downloads run
 * on an ApkDownloadThread. downloadFile posts progress through postMessage to messageHandler and
 * keeps reading only while downloadFlags maps its thread id to true.
 */
package com.allavel.ksfamily;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.allavel.AppResources;
import com.allavel.common.ImageCache;
import com.allavel.common.Logger;
import com.allavel.common.StringUtils;
import com.allavel.common.activity.BaseListActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KSFamilyListActivity extends BaseListActivity {

	static String tag = "KSFamilyListActivity";

	Dialog dialog;
	View dialogView;

	KSFamilyListActivity activity;

	private ImageCache imageLoader = null;

	/**
	 * 状态
	 */
	private final int STATE_IDLE = 0;
	private final int STATE_BUSY = 1;
	private final int STATE_DONE = 2;
	int status = STATE_IDLE;

	/**
	 * Holds -1 until refreshData first runs; after that it holds the id of the most recently
	 * created list-loading thread.
	 */
	long dataThreadId = -1;
	private ProgressDialog progressDialog = null;

	/**
	 * Installed apps keyed by package name; while this is null, getView sets no status label and
	 * no item status.
	 */
	Map<String, KSAppInfo> appMap = null;
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The progress dialog is dismissed at the end of onCreate, so it covers only this setup
		// and not the data load.
		progressDialog = ProgressDialog.show(this, "Please wait...",
				"Retrieving data ...", true);
		setContentView(AppResources.LayoutResource.ksfamily_activity);

		super.onCreate(savedInstanceState);
		activity = this;

		imageLoader = ImageCache.getInstance();

		// The adapter starts empty, so onResume sees a zero count and calls refreshData.
		List<KSAppInfo> items = new ArrayList<KSAppInfo>();
		AppListAdapter adapter = new AppListAdapter(this,
				AppResources.LayoutResource.ksapp_row, items);
		setListAdapter(adapter);

		Button bbackbtBtn = (Button) findViewById(AppResources.IdResource.logout_back_button);
		// The back button may be absent from the layout; without it no listener is set.
		if (bbackbtBtn != null) {
			bbackbtBtn.setOnClickListener(new CloseClickListener(this));
		}

		ListView lv = getListView();

		lv.setTextFilterEnabled(true);
		progressDialog.dismiss();
		
		TextView msgTxt = (TextView) findViewById(AppResources.IdResource.title_msg);
		if(msgTxt != null) {
			msgTxt.setText("快手家族");
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(AppResources.MenuResource.ksfamilymenu, menu);

		return true;
	}

	@Override
	protected void onDestroy() {
		Logger.info(tag, "Stop looping the child thread's message queue");
		super.onDestroy();
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {

		final AppListAdapter adapter = (AppListAdapter) getListAdapter();

		final KSAppInfo appInfo = adapter.getItem(position);

		// Status comes from getView: 0 (not installed) and 2 (older version installed) offer
		// install, 1 offers open, and any other value leaves -1.
		int buttonText = -1;
		Logger.verbose(tag, "current ksapp status = " + appInfo.getStatus());
		if (appInfo.getStatus() == 0 || appInfo.getStatus() == 2) {
			buttonText = AppResources.StringResource.install_mode_local;
		} else if (appInfo.getStatus() == 1) {
			buttonText = AppResources.StringResource.immediate_open;

		}
		// 如果合作伙伴是lephone，点击快手家族后直接进入下载页面
		if(activity.getString(AppResources.StringResource.partner).equals("lephone")) {
			String lephoneUrl = appInfo.getDownloadPage();
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(lephoneUrl));
			activity.startActivity(intent);
		} else {
			View dialogView = LayoutInflater.from(activity).inflate(
					AppResources.LayoutResource.dialog_view, null);
			TextView textView = (TextView) dialogView
					.findViewById(AppResources.IdResource.dialogcontent);
			String contentString = appInfo.getAppName() + " "
					+ appInfo.getVersionName() + "\n" + appInfo.getDescription();
			textView.setText(contentString);
			// The positive button acts on the app through ItemActionListener; the negative button,
			// labelled with the market install string, goes to ShareClickListener.
			new AlertDialog.Builder(activity)
					.setIcon(AppResources.DrawableResource.ksicon)
					.setTitle(appInfo.getAppName()).setView(dialogView)
					.setPositiveButton(buttonText, new ItemActionListener(this, appInfo))
					.setNegativeButton(
							AppResources.StringResource.install_mode_market,
							new ShareClickListener(this, appInfo)).create().show();
		}

	}

	/**
	 * 消息发送函数
	 * 
	 * @param what 消息id
	 */
	final void postMessage(int what, Object obj) {
		// The what codes used are -1 from postEmptyMessage, and 0, 1 and 2 from downloadFile.
		Message dataOK = new Message();
		dataOK.what = what;
		dataOK.obj = obj;

		messageHandler.sendMessage(dataOK);
	}

	/**
	 * Static wrapper that reaches the private showDownloadDialog.
	 */
	static void startDownload(KSFamilyListActivity activity, KSAppInfo appInfo) {
		activity.showDownloadDialog(appInfo);
	}

	/**
	 * 启动指定包名的应用
	 */
	static void launchApp(KSFamilyListActivity activity, String packageName) {
		// A null or blank name does nothing. Otherwise the launcher activity is matched by
		// class-name prefix. If none matches, the package's default launch intent is used, and
		// nothing starts when that is null too.
		if (packageName != null && packageName.trim().length() != 0) {
			// 这两个应用的启动Activity以 com.allavel.vodapp 开头
			String launcherActivity = !packageName.startsWith("com.allavel.hdtogoapp")
					&& !packageName.startsWith("com.allavel.vodapp4pad7in")
					? KSAppService.findLauncherActivity(activity.getApplication(), packageName)
					: KSAppService.findLauncherActivity(activity.getApplication(), "com.allavel.vodapp");
			if (launcherActivity == null) {
				Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
				if (launchIntent != null) {
					activity.startActivity(launchIntent);
				}
				return;
			}
			Intent intent = new Intent();
			intent.setComponent(new ComponentName(packageName, launcherActivity));
			intent.setAction(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			activity.startActivity(intent);
		}
	}

	/**
	 * 安装下载好的apk
	 */
	static void installApk(KSFamilyListActivity activity, String apkPath) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Opens the file with the Android package-archive MIME type so the system installer can
		// handle it.
		intent.setDataAndType(Uri.fromFile(new File(apkPath)),
				"application/vnd.android.package-archive");
		activity.startActivity(intent);
	}

	static void postEmptyMessage(KSFamilyListActivity activity) {
		activity.postMessage(-1, null);
	}

	/**
	 * 显示下载dialog
	 * 
	 * @param appInfo
	 */
	private synchronized void showDownloadDialog(KSAppInfo appInfo) {

		View dialogView = LayoutInflater.from(activity).inflate(
				AppResources.LayoutResource.dialog_view, null);
		TextView textView = (TextView) dialogView
				.findViewById(AppResources.IdResource.dialogcontent);
		textView.setText("准备下载...");

		DialogInterface.OnClickListener cancelListener = new DownloadCancelListener(
				this);
		DialogInterface.OnKeyListener backListener = new DownloadKeyListener(
				this);

		Dialog downloadDialog = new AlertDialog.Builder(activity)
				.setIcon(AppResources.DrawableResource.ksicon)
				.setTitle(appInfo.getAppName()).setView(dialogView)
				.setNegativeButton("取消", cancelListener)
				.setOnKeyListener(backListener).create();

		downloadDialog.show();
		this.dialog = downloadDialog;
		this.dialogView = dialogView;
		((ProgressBar) dialogView
				.findViewById(AppResources.IdResource.download_pb))
				.setVisibility(View.VISIBLE);

		// The thread is started before its id is stored, so once this returns downloadThreadId
		// names the newest download.
		ApkDownloadThread dt = new ApkDownloadThread(this, appInfo);
		dt.start();
		downloadThreadId = dt.getId();
	}

	long downloadThreadId;
	// 各下载线程是否继续下载
	Map<Long, Boolean> downloadFlags = new HashMap<Long, Boolean>();

	/**
	 * Length reported by the last connection opened in downloadFile; it is set before the size
	 * check, so after a failure it can hold zero or -1.
	 */
	int contentLength;

	/**
	 * Streams the URL into tempFile in reads of up to 1024 bytes. A missing or non-positive length
	 * throws RuntimeException before the file is created. downloadFlags must already hold an entry
	 * for xthreadId, because a missing key gives null and unboxing it throws NullPointerException.
	 */
	public final void downloadFile(String specificUrl, String tempFile,
			long xthreadId) throws Exception {
		URL url = new URL(specificUrl);
		URLConnection uc = url.openConnection();
		uc.connect();

		InputStream is = uc.getInputStream();

		contentLength = uc.getContentLength();

		if (contentLength <= 0) {
			throw new RuntimeException("无法获知文件大小 ");
		}
		if (is == null) {
			throw new RuntimeException("stream is null");
		}

		FileOutputStream fos = new FileOutputStream(tempFile);
		try {

		byte buf[] = new byte[1024]; // buf to store data read from inputstream

		// What 0 with 0 marks the start, and each written chunk posts what 1 with the running
		// total. For example, reads of 1024, 1024 and 452 bytes post 1024, 2048 and 2500, and end
		// of stream then posts what 2 with the temp file path.
		postMessage(0, Integer.valueOf(0));
		int r = 0, count = 0;

		// The cancel flag is checked after each read and before writing. On cancel, the chunk just
		// read is dropped, no what 2 is posted and the partial temp file is left in place.
		do {
			r = is.read(buf);
			if (r == -1) {
				// end of stream,done here
				this.postMessage(2, tempFile);

				// 关闭输入流
				try {
					is.close();
				} catch (Exception e) {
					Logger.logException("tag", "error: " + e.getMessage(), e);
				}
				break;
			} else if (!downloadFlags.get(xthreadId)) {
				// download cancelled
				break;
			} else {
				// write data to FileOutputStream
				fos.write(buf, 0, r);

				// update download progress
				count += r;
				this.postMessage(1, Integer.valueOf(count));
			}

		} while (true);
		} finally {
			// Both streams are closed on every exit, including thrown exceptions; on a normal end
			// the input stream was already closed above.
			fos.close();
			is.close();
		}
	}

	/**
	 * 下载进度处理
	 */
	private Handler messageHandler = new DownloadProgressHandler(this);

	/**
	 * Row adapter over the KSAppInfo list; besides filling each row, getView decides and stores
	 * each item's status, which onListItemClick later reads.
	 */
	final class AppListAdapter extends ArrayAdapter<KSAppInfo> {
		private List<KSAppInfo> items;
		final KSFamilyListActivity activity = KSFamilyListActivity.this;

		public AppListAdapter(Context context, int textViewResourceId,
				List<KSAppInfo> items) {
			super(context, textViewResourceId, items);
			this.items = items;
		}

		@Override
		public final View getView(int position, View convertView,
				ViewGroup parent) {
			View row = convertView;
			if (row == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(
						Context.LAYOUT_INFLATER_SERVICE);
				row = vi.inflate(AppResources.LayoutResource.ksapp_row, null);
			}
			KSAppInfo appInfo = items.get(position);
			if (appInfo != null) {
				ImageView applogo = (ImageView) row
						.findViewById(AppResources.IdResource.applogo);
				if (applogo != null) {
					// The placeholder is set first so a recycled row does not keep the previous
					// app's image; when loadBitmapAsync returns a cached bitmap, it replaces the
					// placeholder at once.
					applogo.setImageResource(AppResources.DrawableResource.loading72_40);
					applogo.setTag(appInfo.getAppLogo());
					Bitmap cachedBitmap = imageLoader.loadBitmapAsync(
							appInfo.getAppLogo(), new ListImageCallback(this));

					// Set the cached image for this view
					if (cachedBitmap != null) {
						applogo.setImageBitmap(cachedBitmap);
					}

				}
				TextView appname = (TextView) row.findViewById(AppResources.IdResource.appname);
				if (appname != null) {
					appname.setText(appInfo.getAppName());
				}
				TextView firmwareinfo = (TextView) row.findViewById(AppResources.IdResource.firmwareinfo);
				if (firmwareinfo != null) {
					String formatFirmware = getString(AppResources.StringResource.firmware_text);
					String firmware = StringUtils.replacePlaceholder(
							formatFirmware, "{firmware}", appInfo.getFirmware());
					firmwareinfo.setText(firmware);
				}
				TextView ksappstatus = (TextView) row
						.findViewById(AppResources.IdResource.ksappstatus);
				if (ksappstatus != null && appMap != null) {
					// Example: installed versionCode 5 against listed 7 gives status 2 (update),
					// an installed 7 or higher gives 1 (installed), and no installed entry gives 0
					// (install).
					KSAppInfo existApp = appMap.get(appInfo.getPackageName());
					if (existApp != null) {
						if (existApp.getVersionCode() < appInfo
								.getVersionCode()) {
							ksappstatus.setTextColor(getResources().getColor(
									AppResources.ColorResource.good_vote_color));
							ksappstatus
									.setText(AppResources.StringResource.ksappstatus_update);
							appInfo.setStatus(2);
						} else {
							ksappstatus.setTextColor(getResources().getColor(
									AppResources.ColorResource.bad_vote_color));
							ksappstatus
									.setText(AppResources.StringResource.ksappstatus_installed);
							appInfo.setStatus(1);
						}
					} else {
						ksappstatus.setTextColor(getResources().getColor(
								AppResources.ColorResource.good_vote_color));
						ksappstatus
								.setText(AppResources.StringResource.ksappstatus_install);
						appInfo.setStatus(0);
					}
				}
			}
			return row;
		}
	}

	/**
	 * Shows the busy indicator and retrieving text, then creates a ListLoadThread with the flag,
	 * records its id in dataThreadId and only then starts it.
	 */
	protected final synchronized void refreshData(boolean initialDataThreadId) {
		((ProgressBar) findViewById(AppResources.IdResource.ksfamily_statusProgress))
				.setVisibility(View.VISIBLE);
		((TextView) findViewById(AppResources.IdResource.ksfamily_mode_count))
				.setText(AppResources.StringResource.retrieving);
		Logger.verbose(tag, "refresh/initialDataThreadId"
				+ initialDataThreadId + "/" + dataThreadId);
		Thread dt = new ListLoadThread(this, initialDataThreadId);
		dataThreadId = dt.getId();

		Logger.verbose(tag, "Change DataThreadId to "
				+ dataThreadId);
		dt.start();
	}

	View.OnClickListener refreshListener = new RefreshClickListener(this);
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		if (item.getItemId() == AppResources.IdResource.menu_back) {
			// Menu items reuse the button listeners, passing the list view as the clicked view.
			backListener.onClick(getListView());
		} else if (item.getItemId() == AppResources.IdResource.menu_refresh) {
			refreshListener.onClick(getListView());
		} else {
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	View.OnClickListener backListener = new FinishClickListener(this);

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		return true;
	}

	@Override
	protected void onRestart() {
		// Empties the list and starts a fresh load each time the activity comes back after being
		// stopped, before super.onRestart runs.
		AppListAdapter adapter = (AppListAdapter) this.getListAdapter();
		adapter.clear();
		this.refreshData(false);
		super.onRestart();
	}

	@Override
	protected void onResume() {
		// Loads only when there is no adapter or it has no rows, so resuming with a filled list
		// keeps its rows.
		if (this.getListAdapter() == null
				|| this.getListAdapter().getCount() == 0) {
			refreshData(false);
		}
		super.onResume();
	}

	@Override
	public void onStart() {
		Logger.verbose(tag, "onStart()");
		super.onStart();
	}

	Handler handler = new ListLoadHandler(this);
}
