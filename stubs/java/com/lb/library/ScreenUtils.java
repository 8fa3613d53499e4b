// Stand-in for com.lb.library (a utility library that is not served): screen size helpers.
package com.lb.library;

import android.content.Context;

public class ScreenUtils {
    /** Pixels of the given fraction of the screen width. */
    public static int computeScaledWidth(Context context, float fraction) {
        return (int) (context.getResources().getDisplayMetrics().widthPixels * fraction);
    }
}
