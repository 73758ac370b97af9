/*
 * Calls the owning KaixinShare's sendRecommend with the callback's item, so the network post runs
 * on whatever thread starts this runnable rather than on the caller's.
 */
package com.allavel.shareclass.b;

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
