// Stand-in for com.lb.library (a utility library that is not served): collection helpers.
package com.lb.library;

import java.util.Collection;

public class CollectionUtils {
    public static int size(Collection<?> c) {
        return c == null ? 0 : c.size();
    }
}
