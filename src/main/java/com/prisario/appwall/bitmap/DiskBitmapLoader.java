/*
 * Decodes image files into bitmaps on the disk executor and delivers them to callbacks, merging
 * concurrent requests with the same key and path into one DiskLoadTask. Either load overload joins
 * a pending task or registers and runs a new one. The task decodes with decodeFile, leaves
 * pendingTasks, and posts LoadSuccessRunnable or LoadFailureRunnable through MainThreadHandler. On
 * success the callbacks get onLoaded and the bitmap is cached under its key; decodeFile is also
 * called directly for synchronous loads.
 */
package com.prisario.appwall.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.lb.library.LogUtils;
import com.lb.library.MainThreadHandler;
import com.lb.library.NumberUtils;
import com.lb.library.thread.ThreadPools;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class DiskBitmapLoader {

    /**
     * One pending decode of path, reported under key, collecting callbacks until run posts its
     * result.
     */
    static class DiskLoadTask implements Runnable {
        private final String key;
        private final String path;
        private final List<BitmapLoadCallback> callbacks;

        public DiskLoadTask(String key, String path) {
            this.key = key;
            this.path = path;
            callbacks = new ArrayList<BitmapLoadCallback>();
        }

        final void notifyFailure() {
            for (BitmapLoadCallback callback : callbacks) {
                callback.onLoadFailed(key);
            }
            callbacks.clear();
        }

        /**
         * Callbacks are called in the order they joined, then cleared; the bitmap is then cached
         * so the next display of the key is served from memory.
         */
        void notifySuccess(Bitmap bitmap) {
            for (BitmapLoadCallback callback : callbacks) {
                callback.onLoaded(key, bitmap);
            }
            callbacks.clear();
            BitmapMemoryCache.put(key, bitmap);
        }

        public void addCallback(BitmapLoadCallback callback) {
            synchronized (callbacks) {
                callbacks.add(callback);
            }
        }

        /**
         * Copies the given callbacks into this task's own list, so the caller's list can change
         * afterwards without affecting it.
         */
        public void addCallbacks(List<BitmapLoadCallback> callbacks) {
            synchronized (this.callbacks) {
                this.callbacks.addAll(callbacks);
            }
        }

        @Override
        public void run() {
            Bitmap bitmap = decodeFile(key, path);
            // The task leaves the pending list before posting, so a later request for the key
            // starts a new task instead of joining one that has already notified.
            removePendingTask(this);
            if (bitmap != null) {
                MainThreadHandler.getInstance().post(new LoadSuccessRunnable(this, bitmap));
            } else {
                MainThreadHandler.getInstance().post(new LoadFailureRunnable(this));
            }
        }

    }

    private static final Executor executor = ThreadPools.getDiskExecutor();
    /**
     * Decodes waiting or running, guarded by its own lock since load and run on executor threads
     * both change it.
     */
    private static final List<DiskLoadTask> pendingTasks = new ArrayList<DiskLoadTask>();

    /**
     * Returns null rather than throwing when the file is missing or undecodable, or when decoding
     * throws an exception or runs out of memory; the result is not cached here.
     */
    public static Bitmap decodeFile(final String key, final String path) {
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inDither = false;
        // A key ending in .jpg decodes as RGB_565 at 2 bytes per pixel, others as ARGB_8888 at 4
        // with alpha kept; a 200 x 200 JPEG thus takes 80,000 bytes instead of 160,000.
        options.inPreferredConfig = key.endsWith(".jpg") ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888;
        options.inMutable = false;
        try {
            bitmap = BitmapFactory.decodeFile(path, options);
        } catch (Exception e) {
            if (LogUtils.debug) {
                Log.e("AppWallDiskLoader", e.getMessage());
            }
        } catch (OutOfMemoryError error) {
            if (LogUtils.debug) {
                Log.e("AppWallDiskLoader", error.getMessage());
            }
        }
        return bitmap;
    }

    /**
     * A null callback still starts or keeps a decode, whose result then only fills the memory
     * cache.
     */
    public static void load(BitmapLoadCallback callback, String key, String path) {
        DiskLoadTask task = findPendingTask(key, path);
        if (task == null) {
            task = new DiskLoadTask(key, path);
            if (callback != null) {
                task.addCallback(callback);
            }
            synchronized (pendingTasks) {
                pendingTasks.add(task);
            }
            executor.execute(task);
        } else {
            if (callback != null) {
                task.addCallback(callback);
            }
        }
    }

    /**
     * Used after a download: the downloader's callbacks move onto the decode task, whether new or
     * already pending.
     */
    public static void load(List<BitmapLoadCallback> callbacks, String key, String path) {
        DiskLoadTask task = findPendingTask(key, path);
        if (task == null) {
            task = new DiskLoadTask(key, path);
            task.addCallbacks(callbacks);
            synchronized (pendingTasks) {
                pendingTasks.add(task);
            }
            executor.execute(task);
        } else {
            task.addCallbacks(callbacks);
        }
    }

    private static DiskLoadTask findPendingTask(String key, String path) {
        synchronized (pendingTasks) {
            for (DiskLoadTask task : pendingTasks) {
                if (!NumberUtils.isEqual(path, task.path)) {
                    continue;
                }
                if (!NumberUtils.isEqual(key, task.key)) {
                    continue;
                }
                return task;
            }
        }
        return null;
    }

    private static void removePendingTask(DiskLoadTask task) {
        synchronized (pendingTasks) {
            pendingTasks.remove(task);
        }
    }
}
