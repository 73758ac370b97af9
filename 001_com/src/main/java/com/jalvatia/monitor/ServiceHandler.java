/*
 * Handler that dispatches message codes from the download service on its looper thread. Code 100
 * resumes scanning at index arg1; codes 4 and 5 pass the obj string and arg1 to the service
 * callbacks; 0 and 1 show toasts; 2 refreshes a notification; and 3 removes an entry from the
 * download list. Unknown codes fall through to the default Handler. Toast text is Chinese when the
 * locale country is CN or TW.
 */
package com.jalvatia.monitor;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.jalvatia.log.Logger;

class ServiceHandler extends Handler {

	final ArchiveMonitorDownloadService service;

	ServiceHandler(ArchiveMonitorDownloadService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		boolean isChinese = MonitorUtil.isChineseLocale();
		switch (msg.what) {
			case 100:
				Logger.d("ArchiveMonitorDownloadService", "handleMessage : MSG_CONTINUE_TO_SCAN");
				// The index is stored on the service before scanPendingPaths runs, so the service
				// and this call agree on where scanning resumes.
				service.scanIndex = msg.arg1;
				ArchiveMonitorDownloadService.scanPendingPaths(service, service.scanIndex);
				break;
			case 5:
				ArchiveMonitorDownloadService.onSectionFinished(service, (String) msg.obj, msg.arg1);
				break;
			case 4:
				ArchiveMonitorDownloadService.onPackageSizeFetched(service, (String) msg.obj, msg.arg1);
				break;
			case 0:
				Toast.makeText(
						service.context,
						isChinese ? "开始下载..." : "Start downloading...",
						Toast.LENGTH_SHORT).show();
				break;
			case 1:
				Toast.makeText(
						service.context,
						isChinese ? "连接超时" : "Connect timeout",
						Toast.LENGTH_SHORT).show();
				break;
			case 2:
				ArchiveMonitorDownloadService.updateNotification(service, (String) msg.obj);
				break;
			case 3:
				service.removeFromDownloadList((String) msg.obj);
				break;
			default:
				super.handleMessage(msg);
		}
	}
}
