/*
 * Posted through MainThreadHandler after a failed download, it reports onLoadFailed to every
 * waiting callback.
 */
package com.prisario.appwall.bitmap;

class DownloadFailureRunnable implements Runnable {
    final BitmapDownloader.DownloadTask task;

    DownloadFailureRunnable(BitmapDownloader.DownloadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.notifyFailure();
    }
}
