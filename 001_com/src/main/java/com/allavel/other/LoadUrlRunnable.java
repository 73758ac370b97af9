/*
 * Runs on the UI thread for GameLoadThread. It resets the load state to 0, meaning loading, then
 * loads the stored URL.
 */
package com.allavel.other;

final class LoadUrlRunnable implements Runnable {
    final GameLoadThread task;

    LoadUrlRunnable(GameLoadThread task) {
        this.task = task;
    }

    public final void run() {
        task.activity.loadState = 0;
        task.webView.loadUrl(task.url);
    }
}
