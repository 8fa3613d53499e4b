/*
 * Carries a decoded bitmap with its DiskLoadTask so, once posted through MainThreadHandler, the
 * task can notify callbacks and cache it.
 */
package com.prisario.appwall.bitmap;

import android.graphics.Bitmap;

class LoadSuccessRunnable implements Runnable {
    final DiskBitmapLoader.DiskLoadTask task;
    final Bitmap bitmap;

    LoadSuccessRunnable(DiskBitmapLoader.DiskLoadTask task, Bitmap bitmap) {
        this.task = task;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        task.notifySuccess(bitmap);
    }
}
