/*
 * Calls RenrenShareHelper.sendRecommend with the owning ShareResultCallback's recommend info;
 * ShareResultCallback starts it on a new Thread.
 */
package com.allavel.shareclass.renrenshare;

/**
 * RecommendSendRunnable
 * 推荐发送线程
 */
final class RecommendSendRunnable implements Runnable {
	final ShareResultCallback owner;

    RecommendSendRunnable(ShareResultCallback owner) {
    	this.owner = owner;
    }

    @Override
    public void run() {
    	this.owner.owner.sendRecommend(this.owner.recommend);
    }
}
