/*
 * Shows a long toast on the activity reached through the callback, task and listener chain, after
 * a download task could not be deleted.
 */
package com.allavel.shortvideo.mv;

import android.widget.Toast;

final class DeleteFailToastRunnable implements Runnable {
	DeleteFailToastRunnable(DownloadDeleteFailCallback ddfc) {
		this.outer = ddfc;
	}

	final DownloadDeleteFailCallback outer;

	@Override
	public final void run() {
		Toast.makeText(this.outer.outer.outer.listener.outer, "下载任务删除失败", Toast.LENGTH_LONG).show();
	}
}
