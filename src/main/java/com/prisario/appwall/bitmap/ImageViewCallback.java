/*
 * Applies load results to one ImageView held weakly, so a pending load does not keep the view
 * alive; every callback returns early once the view is gone.
 */
package com.prisario.appwall.bitmap;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.prisario.adv.R;
import com.lb.library.NumberUtils;

import java.lang.ref.WeakReference;

public class ImageViewCallback implements BitmapLoadCallback {

    private WeakReference<ImageView> imageViewRef;
    private Drawable placeholder;

    public ImageViewCallback(ImageView imageView, Drawable placeholder) {
        this.imageViewRef = new WeakReference<ImageView>(imageView);
        this.placeholder = placeholder;
    }

    @Override
    public void onLoadStart(String key) {
        ImageView imageView = imageViewRef.get();
        if (imageView == null) {
            return;
        }
        // The tag records the latest key requested for this view; when a reused view is asked for
        // another URL, the tag changes and older results are ignored.
        imageView.setTag(R.id.appwall_load_tag_id, key);
    }

    @Override
    public void onLoaded(String key, Bitmap bitmap) {
        final ImageView imageView = imageViewRef.get();
        if (imageView == null) {
            return;
        }
        // Example: a view asked for URL A and then B carries tag B, so when A's bitmap arrives it
        // is dropped.
        if (!NumberUtils.isEqual(key, imageView.getTag(R.id.appwall_load_tag_id))) {
            return;
        }
        imageView.setImageBitmap(bitmap);
    }

    @Override
    public void onLoadFailed(String key) {
        ImageView imageView = imageViewRef.get();
        if (imageView == null) {
            return;
        }
        if (!NumberUtils.isEqual(key, imageView.getTag(R.id.appwall_load_tag_id))) {
            return;
        }
        // Failure shows the same placeholder used while waiting.
        imageView.setImageDrawable(placeholder);
        imageView.setTag(null);
    }

    @Override
    public void onShowPlaceholder(String key) {
        ImageView imageView = imageViewRef.get();
        if (imageView == null) {
            return;
        }
        imageView.setImageDrawable(placeholder);
    }
}
