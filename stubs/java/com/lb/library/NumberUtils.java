// Stand-in for com.lb.library (a utility library that is not served): comparison helpers.
package com.lb.library;

public class NumberUtils {
    public static boolean isEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
