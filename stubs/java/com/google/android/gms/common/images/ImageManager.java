// Stand-in for Play services' ImageManager (a game server's images, not fetched here): hands a small plain square
// in a colour taken from the uri.
package com.google.android.gms.common.images;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

public class ImageManager {
    private ImageManager() {
    }

    public static ImageManager create(Context context) {
        return new ImageManager();
    }

    public void loadImage(final OnImageLoadedListener listener, final Uri uri) {
        final GradientDrawable d = new GradientDrawable();
        d.setColor(0xFF000000 | uri.hashCode());
        d.setSize(64, 64);
        new Handler(Looper.getMainLooper()).post(() -> listener.onImageLoaded(uri, d, true));
    }

    public interface OnImageLoadedListener {
        void onImageLoaded(Uri uri, Drawable drawable, boolean isRequestedDrawable);
    }
}
