/*
 * Posted through MainThreadHandler after a download, it starts the decode and updates the matching
 * gift.
 */
package com.prisario.appwall.bitmap;

class DownloadSuccessRunnable implements Runnable {
    final BitmapDownloader.DownloadTask task;

    DownloadSuccessRunnable(BitmapDownloader.DownloadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.notifySuccess();
    }
}
