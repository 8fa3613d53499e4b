/*
 * Process-wide map from URL to softly referenced bitmaps, so the garbage collector may reclaim
 * them under memory pressure.
 */
package com.prisario.appwall.bitmap;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class BitmapMemoryCache {

    private static final Map<String, SoftReference<Bitmap>> cache = new HashMap<>();

    /**
     * 从缓存中获取图片
     */
    public static Bitmap get(String key) {
        Bitmap bitmap = null;
        SoftReference<Bitmap> softRef;
        softRef = cache.get(key);
        if (softRef != null) {
            bitmap = softRef.get();
            // A cleared or recycled entry is dropped and reported as a miss, so callers fall back
            // to loading from disk.
            if (bitmap == null || bitmap.isRecycled()) {
                cache.remove(key);
                bitmap = null;
            }
        }
        return bitmap;
    }

    /**
     * 添加图片到缓存（采用软引用方式进行缓存）
     */
    public static void put(String key, Bitmap bitmap) {
        synchronized (BitmapMemoryCache.class) {
            SoftReference<Bitmap> bitmapSoftReference = new SoftReference<>(bitmap);
            cache.put(key, bitmapSoftReference);
        }
    }

}
