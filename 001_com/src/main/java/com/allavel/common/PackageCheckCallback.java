/*
 * Receives the result of the update check started in UpdateMessageHandler and picks a dialog from
 * the result's state and installStatus. State 0 shows nothing, state 1 chooses between the plain
 * update dialog and the market one, and state 2 adds two upgrade dialogs keyed by package name.
 */
package com.allavel.common;

import android.view.View;

import com.allavel.ksfamily.KSAppInfo;
import com.b.smartupdate.UpdateInfo;
import com.b.smartupdate.UpdateInfoListener;

 final class PackageCheckCallback implements UpdateInfoListener {
	KSAppInfo updateInfo;
	View view;
	
	
	PackageCheckCallback(UpdateMessageHandler owner, KSAppInfo updateInfo, View view) {
		this.updateInfo = updateInfo;
		this.view = view;
	}
	
	@Override
	public void onUpdateInfo(UpdateInfo info) {
		Logger.logError(
				"dev",
				"packageInfo--" + updateInfo.getPackageName()
						+ "---" + updateInfo.getVersionName()
						+ "----" + updateInfo.getVersionCode());

		// A state other than 0, 1 or 2 matches no branch and shows no dialog.
		if (info.state == 0) {
			// 网络错误，不做处理
		} else if (info.state == 1) {

			// In state 1 any installStatus other than 0 goes to the market dialog.
			if (info.installStatus == 0) {
				UpdateUtil.showUpdateDialog(view, updateInfo);
			} else {
				UpdateUtil.showMarketUpdateDialog(
						view, updateInfo);
			}

		} else if (info.state == 2) {
			// In state 2, installStatus 2 and 3 both reach the smart-upgrade dialog; other values
			// outside 0 to 3 show nothing.
			if (info.installStatus == 0) {
				UpdateUtil.showUpdateDialog(view, updateInfo);
			} else if (info.installStatus == 1) {

				UpdateUtil.showUpgradeDialog(
						UpdateUtil.context,
						info.message,
						updateInfo
								.getPackageName());
				// 疑似不存在
    
			} else if (info.installStatus == 2
					|| info.installStatus == 3) {
				UpdateUtil.showSmartUpgradeDialog(
						UpdateUtil.context,
						info.message,
						updateInfo
								.getPackageName());

			}
		}
	}
}
