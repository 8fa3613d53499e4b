/*
 * Downloads image files by URL on the network executor, merging concurrent requests for the same
 * URL and path into one DownloadTask. load either joins a pending task by adding its callback or
 * creates, registers and runs a new one; downloadFile resumes into a .temp file and renames it
 * into place. When a task finishes it leaves pendingTasks and posts a success or failure runnable
 * through MainThreadHandler. Success passes the callbacks to DiskBitmapLoader for decoding, so
 * callers receive a bitmap, not a file.
 */
package com.prisario.appwall.bitmap;

import android.util.Log;

import com.prisario.appwall.AppWallManager;
import com.prisario.appwall.GiftEntity;
import com.lb.library.FileUtils;
import com.lb.library.IOUtils;
import com.lb.library.LogUtils;
import com.lb.library.MainThreadHandler;
import com.lb.library.NumberUtils;
import com.lb.library.thread.ThreadPools;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class BitmapDownloader {

    /**
     * One in-flight download of url into path, holding every callback that asked for it while it
     * runs; a null callback, as from preload, is never added, so a download can run with none.
     */
    static class DownloadTask implements Runnable {
        private final String url;
        private final String path;
        private final List<BitmapLoadCallback> callbacks;

        public DownloadTask(String url, String path) {
            this.url = url;
            this.path = path;
            callbacks = new ArrayList<BitmapLoadCallback>();
        }

        /**
         * Linear search returning the first gift whose icon URL equals url, or null.
         */
        private GiftEntity findGiftByIconUrl(List<GiftEntity> giftEntities, String url) {
            for (GiftEntity gift : giftEntities) {
                if (url.equals(gift.getIconUrl())) {
                    return gift;
                }
            }
            return null;
        }

        private GiftEntity findGiftByPosterUrl(List<GiftEntity> giftEntities, String url) {
            for (GiftEntity gift : giftEntities) {
                if (url.equals(gift.getPosterUrl())) {
                    return gift;
                }
            }
            return null;
        }

        final void notifyFailure() {
            for (BitmapLoadCallback callback : callbacks) {
                callback.onLoadFailed(url);
            }
            callbacks.clear();
        }

        /**
         * Does not call the callbacks itself: it hands them to a disk decode of the new file,
         * which delivers onLoaded or onLoadFailed. It also marks the gift whose icon URL matches
         * as loaded and, if that gift's icon is not yet saved, passes it to the gift updater.
         */
        final void notifySuccess() {
            DiskBitmapLoader.load(callbacks, url, path);
            //更新图片加载情况
            List<GiftEntity> giftEntities = AppWallManager.getInstance().getGiftData().getGifts();
            GiftEntity gift = findGiftByIconUrl(giftEntities, url);
            if (gift != null) {
                gift.setIconLoaded(true);
                if (!gift.isIconSaved()) {
                    AppWallManager.getInstance().getGiftUpdater().update(gift);
                }
            } else {
                gift = findGiftByPosterUrl(giftEntities, url);
                if (gift != null) {
                    gift.setIconFailed(true);
                }
            }
        }

        public void addCallback(BitmapLoadCallback callback) {
            synchronized (callbacks) {
                callbacks.add(callback);
            }
        }

        @Override
        public void run() {
            boolean downloaded = downloadFile(url, path);
            // Left before posting, so a later request does not join a task that has notified.
            removePendingTask(this);
            if (downloaded) {
                MainThreadHandler.getInstance().post(new DownloadSuccessRunnable(this));
            } else {
                MainThreadHandler.getInstance().post(new DownloadFailureRunnable(this));
            }
        }

    }

    private static final Executor executor = ThreadPools.getNetworkExecutor();
    /**
     * Tasks still downloading, guarded by its own lock because load and each task's run on an
     * executor thread both change it.
     */
    private static final List<DownloadTask> pendingTasks = new ArrayList<DownloadTask>();

    /**
     * key and path together identify a task, so two requests that share a URL but target different
     * paths download separately.
     */
    public static void load(BitmapLoadCallback callback, String key, String path) {
        DownloadTask task = findPendingTask(key, path);
        if (task == null) {
            task = new DownloadTask(key, path);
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
     * Copies in 2048-byte chunks until read returns -1, writing from the file pointer the caller
     * has set.
     */
    private static void copyStream(InputStream inputStream, RandomAccessFile raf) throws IOException {
        byte[] buf = new byte[2048];
        int size;
        while (true) {
            size = inputStream.read(buf);
            if (size == -1) {
                break;
            }
            raf.write(buf, 0, size);
        }
    }

    /**
     * Returns true only when a 200 or 206 body was copied to its end and the .temp file renamed
     * onto filePath; any other status, an IOException or a failed rename returns false.
     */
    public static boolean downloadFile(String httpUrl, String filePath) {
        boolean success = false;
        File srcFile = new File(filePath);
        File tempFile = new File(filePath + ".temp");
        FileUtils.createFile(tempFile.getAbsolutePath(), false);
        // The temp file is created up front so its length gives the resume offset: 0 for a fresh
        // file, or the bytes kept from an earlier attempt.
        long tempResume = tempFile.length();
        HttpURLConnection urlConn = null;
        RandomAccessFile raf = null;
        InputStream is = null;
        try {
            URL url = new URL(httpUrl);
            urlConn = (HttpURLConnection) url.openConnection();
            urlConn.setRequestMethod("GET");
            urlConn.setConnectTimeout(15000);
            // Example: a .temp file holding 4096 bytes sends bytes=4096-, asking only for the
            // rest.
            urlConn.setRequestProperty("range", "bytes=" + tempResume + "-");
            urlConn.connect();
            int code = urlConn.getResponseCode();
            if (LogUtils.debug) {
                Log.i("AppWallBitmapDownloader", "httpUrl:" + httpUrl);
                Log.i("AppWallBitmapDownloader", "tempFile:" + tempResume);
                Log.i("AppWallBitmapDownloader", "responseCode:" + code);
            }
            // A 206 response writes the body from the resume offset; a 200, from a server that
            // ignored the range, writes the whole file again. Only a written body is renamed.
            if (code == HttpURLConnection.HTTP_PARTIAL || code == HttpURLConnection.HTTP_OK) {
                raf = new RandomAccessFile(tempFile, "rw");
                if (code == HttpURLConnection.HTTP_OK) {
                    raf.setLength(0);
                    tempResume = 0;
                }
                raf.seek(tempResume);
                is = urlConn.getInputStream();
                copyStream(is, raf);
                // The .temp file is never deleted on failure, so the next call resumes from its
                // length.
                success = tempFile.renameTo(srcFile);
            }
        } catch (IOException e) {
            if (LogUtils.debug) {
                Log.e("AppWallBitmapDownloader", e.getMessage());
            }
        } finally {
            IOUtils.closeQuietly(is);
            IOUtils.closeQuietly(raf);
            if (urlConn != null) {
                try {
                    urlConn.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return success;
    }

    /**
     * Linear scan returning the first pending task whose path and URL both match by
     * NumberUtils.isEqual, or null.
     */
    private static DownloadTask findPendingTask(String url, String path) {
        synchronized (pendingTasks) {
            for (DownloadTask task : pendingTasks) {
                if (!NumberUtils.isEqual(path, task.path)) {
                    continue;
                }
                if (!NumberUtils.isEqual(url, task.url)) {
                    continue;
                }
                return task;
            }
        }
        return null;
    }

    private static void removePendingTask(DownloadTask downloadTask) {
        synchronized (pendingTasks) {
            pendingTasks.remove(downloadTask);
        }
    }
}
