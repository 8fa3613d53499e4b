/*
 * Receives the stages of one image load, each keyed by the requested URL.
 */
package com.prisario.appwall.bitmap;

import android.graphics.Bitmap;

public interface BitmapLoadCallback {

    void onLoadStart(String key);

    void onLoaded(String key, Bitmap bitmap);

    void onLoadFailed(String key);

    void onShowPlaceholder(String key);
}
