/*
 * Main-thread handler that turns download messages into dialog updates. What 0 sets the bar
 * maximum from the activity's content length and then shows progress, 1 shows progress, 2
 * dismisses the dialog and installs the file at the path given in the message, and -1 shows a
 * failure text.
 */
package com.allavel.ksfamily;

import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.allavel.AppResources;

final class DownloadProgressHandler extends Handler {
	
	final KSFamilyListActivity activity;
	
	DownloadProgressHandler(KSFamilyListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		ProgressBar pb = (ProgressBar) activity.dialogView.findViewById(AppResources.IdResource.download_pb);
		TextView dialogContent = (TextView) activity.dialogView.findViewById(AppResources.IdResource.dialogcontent);
		 
		if(!Thread.currentThread().isInterrupted()) {
			switch (msg.what) {
			case 0:
				int pbMax = activity.contentLength;
				pb.setMax(pbMax);
				// falls through to show the progress carried by this message

			case 1:
				int pbProgress = (Integer)msg.obj;
				pb.setProgress(pbProgress);
				// The multiply comes before the integer divide, so the percentage is not cut to
				// zero. For example, 512 of 2048 bytes gives 51200 / 2048 = 25.
				dialogContent.setText("下载进度：" + (pbProgress * 100/activity.contentLength) + "%");
				break;

			case 2:
				dialogContent.setText("文件下载完成");
				if (activity.dialog != null) {
					activity.dialog.dismiss();
				}
				String path = (String)msg.obj;
				KSFamilyListActivity.installApk(activity, path);
				break;

			case -1:
				dialogContent.setText("下载失败，请检查您的存储状态和网络链接");
				break;
			}
		}
		
		super.handleMessage(msg);
	}
}
