/*
 * Posted through MainThreadHandler after a failed decode, it reports onLoadFailed to the task's
 * callbacks.
 */
package com.prisario.appwall.bitmap;

class LoadFailureRunnable implements Runnable {
    final DiskBitmapLoader.DiskLoadTask task;

    LoadFailureRunnable(DiskBitmapLoader.DiskLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.notifyFailure();
    }
}
