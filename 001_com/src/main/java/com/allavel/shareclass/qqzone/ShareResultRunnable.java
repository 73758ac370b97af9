/*
 * Calls the owning QqShare's sendRecommend with the callback's item on whatever thread starts this
 * runnable.
 */
package com.allavel.shareclass.qqzone;

final class ShareResultRunnable implements Runnable {
	final ShareResultCallback listener;
	ShareResultRunnable(ShareResultCallback sharesucesscallback) {
		super();
		listener = sharesucesscallback;
	}

	@Override
	public final void run() {
		listener.owner.sendRecommend(listener.item);
	}
}
