// Stand-in for com.lb.library (a utility library that is not served): logging switched by a debug flag.
package com.lb.library;

import android.util.Log;

public class LogUtils {
    public static boolean debug = false;

    public static void logError(String tag, Throwable e) {
        if (debug) {
            Log.e(tag, String.valueOf(e), e);
        }
    }
}
