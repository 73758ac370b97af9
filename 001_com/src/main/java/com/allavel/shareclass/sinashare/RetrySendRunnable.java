/*
 * Calls the owner's sendRecommend with the handler's recommend task on whatever thread runs it.
 */
package com.allavel.shareclass.sinashare;

final class RetrySendRunnable implements Runnable {
	final ShareResultHandler handler;
	
	RetrySendRunnable(ShareResultHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void run() {
		handler.owner.sendRecommend(handler.recommend);
	}
}
