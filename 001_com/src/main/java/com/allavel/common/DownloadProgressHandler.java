/*
 * Main-thread handler that turns download messages into dialog updates: 0 sets the bar maximum
 * from UpdateUtil.contentLength, 1 sets progress and a percentage, -1 shows a failure text, and 2
 * closes the dialog and installs the file whose path is in obj.
 */
package com.allavel.common;

import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.allavel.AppResources;

final class DownloadProgressHandler extends Handler {
	@Override
	public final void handleMessage(Message msg) {
		ProgressBar bar = (ProgressBar) UpdateUtil.dialogView.findViewById(AppResources.IdResource.download_pb); 
		TextView text = (TextView) UpdateUtil.dialogView.findViewById(AppResources.IdResource.dialogcontent); 
		
		if (!Thread.currentThread().isInterrupted()) {
			switch (msg.what) {
			case 0:
				// 获得进度条的最大值
				bar.setMax(UpdateUtil.contentLength);
			// Case 0 has no break, so it also runs this step and needs an Integer in obj as well.
			case 1:
				// 获得进度条当前值
				int currentLong = (Integer) msg.obj;
				bar.setProgress(currentLong);
				// Multiplies before dividing in int arithmetic: 512 of 2048 gives 51200/2048 =
				// 25%, and 333 of 1000 gives 33%.
				text.setText("下载进度："+(currentLong)*100/UpdateUtil.contentLength+"%");
				break;
			case -1:
				text.setText("下载更新失败，请检查网络");
				break;
			case 2:
				text.setText("更新下载完成");
			    // Dismisses only when a dialog is set; installApk runs either way.
			    if(UpdateUtil.dialog!=null) {
			    	UpdateUtil.dialog.dismiss();
			    }
		        UpdateUtil.installApk((String) msg.obj);
				break;
			}
		}
		
		super.handleMessage(msg); 
	}

}
