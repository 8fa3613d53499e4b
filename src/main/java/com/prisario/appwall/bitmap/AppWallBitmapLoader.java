/*
 * Entry point for app-wall images, layered as memory cache, then an on-disk file named by
 * AppWallImagePaths, then a network download. display drives an ImageViewCallback: onLoadStart
 * tags the view with the URL and a memory hit is delivered at once. Otherwise the placeholder is
 * shown and the bitmap arrives later from DiskBitmapLoader or BitmapDownloader. loadBitmap is a
 * blocking variant that never downloads, and preload only fills the disk file.
 */
package com.prisario.appwall.bitmap;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;

import com.prisario.adv.R;
import com.prisario.appwall.util.AppWallImagePaths;
import com.lb.library.FileUtils;
import com.lb.library.LogUtils;

public class AppWallBitmapLoader {

    public static Bitmap loadBitmap(String url) {
        Bitmap bitmap = BitmapMemoryCache.get(url);
        if (bitmap != null) {
            return bitmap;
        }
        // Decodes on the calling thread; a miss returns null and nothing is cached.
        bitmap = DiskBitmapLoader.decodeFile(url, AppWallImagePaths.getImagePath(url));
        if (bitmap != null) {
            BitmapMemoryCache.put(url, bitmap);
        }
        return bitmap;
    }

    public static void display(ImageView imageView, String url) {
        display(imageView, url, imageView.getContext().getResources().getDrawable(R.drawable.gift_default_icon));
    }

    public static void display(ImageView imageView, String url, Drawable placeholderDrawable) {
        BitmapLoadCallback callback = new ImageViewCallback(imageView, placeholderDrawable);
        callback.onLoadStart(url);
        if (url == null) {
            callback.onLoadFailed(url);
            return;
        }
        Bitmap bitmap = BitmapMemoryCache.get(url);
        if (bitmap != null) {
            callback.onLoaded(url, bitmap);
            return;
        }
        callback.onShowPlaceholder(url);
        String filePath = AppWallImagePaths.getImagePath(url);
        // A file already on disk only needs decoding; otherwise the download writes it to filePath
        // and then hands it to DiskBitmapLoader.
        if (FileUtils.fileExists(filePath)) {
            DiskBitmapLoader.load(callback, url, filePath);
        } else {
            BitmapDownloader.load(callback, url, filePath);
        }
    }

    /**
     * 预加载
     */
    public static void preload(String url) {
        if (LogUtils.debug) {
            Log.v("AppWallBitmapLoader", "url:" + url);
        }
        String filePath = AppWallImagePaths.getImagePath(url);
        if (FileUtils.fileExists(filePath)) {
            return;
        }
        BitmapDownloader.load(null, url, filePath);
    }

}
