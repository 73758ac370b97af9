/*
 * Main-thread handler that turns update messages into UI: what 0 offers a client upgrade for the
 * KSAppInfo in obj, 3 shows a system update notice for an UpdateUtil.UpdateInfo, 2 toasts a
 * network problem and 4 shows the low-bitrate dialog; other values do nothing. For 0 the update
 * SDKs are initialised once through UpdateUtil.kslibsReady, and the dialog shown then depends on
 * UpdateUtil.updateChecked, the channel result, the partner string and whether the market app is
 * installed. Every dialog is built on UpdateUtil.context, which must be set before a message
 * arrives.
 */
package com.allavel.common;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hiapk.market.updatesdk.UpdatePluManager;
import com.allavel.AppResources;
import com.allavel.ksfamily.KSAppInfo;
import com.b.smartupdate.UpdateManager;

final class UpdateMessageHandler extends Handler {
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// 客户端升级
			final KSAppInfo updateInfo = (KSAppInfo) msg.obj;
			// 对话框通知用户升级程序
			View view = LayoutInflater.from(UpdateUtil.context).inflate(
					AppResources.LayoutResource.updater_view, null);
			// First line holds app name and version, the second the update text.
			TextView textView = (TextView) view.findViewById(AppResources.IdResource.updatecontent);
			textView.setText(updateInfo.getAppName() + " "
					+ updateInfo.getVersionName() + "\n"
					+ updateInfo.getUpdateInfo());
			
			LinearLayout systemadvice = (LinearLayout) view.findViewById(AppResources.IdResource.systemadvice);
			TextView advicecontent = (TextView) view.findViewById(AppResources.IdResource.advicecontent);
			// The advice row is hidden when statusMessage is null or empty; its text is set either
			// way.
			if(UpdateUtil.statusMessage==null||"".equals(UpdateUtil.statusMessage)) {
				systemadvice.setVisibility(View.GONE);
			} else {
				systemadvice.setVisibility(View.VISIBLE);
			}
			advicecontent.setText(UpdateUtil.statusMessage);
			
			// This path uses channel "173" with logging off, while InstallConfirmListener uses "1"
			// with logging on; whichever runs first decides the setup.
			if (!UpdateUtil.kslibsReady) {
				UpdatePluManager.initialize(UpdateUtil.context);
				UpdateUtil.markKsLibsReady();
				// enabled keeps initChannel's result and gates the SDK check below.
				UpdateUtil.enabled = UpdateManager.getInstance().initChannel(
						UpdateUtil.context, "173");
				UpdateManager.getInstance().setLogEnabled(
						false);
				UpdateManager.getInstance().setDebugEnabled(false);
			}
			if (!UpdateUtil.updateChecked) {
				// The SDK check runs only when the channel is enabled, the partner string starts
				// with "91" and isSpecialApp accepts the package; otherwise the plain dialog shows
				// at once.
				if (UpdateUtil.enabled
						&& UpdateUtil.context
								.getString(AppResources.StringResource.partner).startsWith("91")
						&& UpdateUtil.isSpecialApp(updateInfo.getPackageName())) {

					// If a lookup throws, a value not yet read keeps its default, 0 or "0".
					int versionCode = 0;
					String version = "0";
					try {
						versionCode = UpdateUtil.context
								.getPackageManager()
								.getPackageInfo(
										UpdateUtil.context.getPackageName(), 0).versionCode;
						version = UpdateUtil.context.getPackageManager()
								.getPackageInfo(
										UpdateUtil.context.getPackageName(), 0).versionName;
						Logger.verbose(UpdateUtil.TAG, "versionCode = "
								+ versionCode);

					} catch (Exception ex) {
					}
					// The answer arrives in PackageCheckCallback, which gets this view so its
					// dialog shows the same text.
					UpdateManager.getInstance().checkUpdate(
							UpdateUtil.context,
							new PackageCheckCallback(this, updateInfo, view),
							UpdateUtil.context.getPackageName(),
							version, versionCode);

				} else {
					UpdateUtil.showUpdateDialog(view, updateInfo);
				}
			} else {
				// With updateChecked set the SDK check is skipped; an installed market gets a
				// three-button dialog for download, market or cancel.
				if (UpdatePluManager.checkMarketInstalled()) {
					// 有安卓市场,弹出市场升级提示
					AlertDialog.Builder builderC = new AlertDialog.Builder(
							UpdateUtil.context)
							.setIcon(AppResources.DrawableResource.ksicon)
							.setTitle(AppResources.StringResource.updater_dialog_title)
							.setView(view)
							.setPositiveButton(AppResources.StringResource.updater_dialog_ok,
									new UpdateConfirmListener(this, updateInfo))
							.setNeutralButton(AppResources.StringResource.updater_dialog_market,
									new MarketOpenListener(this))
							.setNegativeButton(
									AppResources.StringResource.updater_dialog_cancel,
									new CancelClickListener(this));
					builderC.create().show();
				} else {
					UpdateUtil.showUpdateDialog(view, updateInfo);
				}
			}
			break;
		case 3:
			// 系统更新提示
			final UpdateUtil.UpdateInfo updateInfo1 = (UpdateUtil.UpdateInfo) msg.obj;
			
			View view1 = LayoutInflater.from(UpdateUtil.context).inflate(
					AppResources.LayoutResource.system_update_view, null);
			TextView textView1 = (TextView) view1.findViewById(AppResources.IdResource.updatecontent);
			textView1.setText(updateInfo1.getTitle());
			
			// The title is the download URL's text, and the single button's listener does nothing,
			// so it only closes.
			AlertDialog.Builder builder = new AlertDialog.Builder(
					UpdateUtil.context).setIcon(AppResources.DrawableResource.ksicon)
					.setTitle(updateInfo1.getDownloadUrl().toString()).setView(view1)
					.setPositiveButton(AppResources.StringResource.system_update_sure, new SystemUpdateClickListener(this));
			builder.create().show();
			
			break;
		// Short toast only; no dialog is built for this case.
		case 2:
			// 网络问题
			Toast.makeText(
					UpdateUtil.context,
					UpdateUtil.context
							.getString(AppResources.StringResource.network_problem),
					Toast.LENGTH_SHORT).show();
			break;
		// OK only closes the dialog; the settings button opens the preference screen.
		case 4:
			// 低码流模式对话框
			new AlertDialog.Builder(UpdateUtil.context)
	        .setIcon(AppResources.DrawableResource.ksicon)
	        .setTitle(AppResources.StringResource.setting_system_title)
	        .setMessage(AppResources.StringResource.setting_lowbitrate_model_message)
	        .setPositiveButton(AppResources.StringResource.str_ok, new LowBitrateOkListener(this))
	        .setNegativeButton(AppResources
	                .StringResource.str_setting, new SettingsOpenListener(this))
	        .create().show();
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
